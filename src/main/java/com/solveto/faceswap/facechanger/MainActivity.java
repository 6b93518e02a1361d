/*
 * Builds the swapped picture once in onCreate from statics that Applyactivity left: its photo
 * Mainbitmap, and either the picked face takeimg or the drawable for clickposition. The face is
 * scaled into a centred square on a mutable copy and shown. Saving waits for a write permission
 * answer, whose result calls save to write a JPEG and register it with the media store.
 */
package com.solveto.faceswap.facechanger;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The face swap: draws the chosen face over the middle of Applyactivity's photo and saves the
 * result under Pictures/Face Swap, the folder that Grid_Activity lists.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the answer arriving in onRequestPermissionsResult to this request.
     */
    private static final int STORAGEWRITE_PERMISSION_CODE = 24;
    Bitmap swapped;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A face picked from the gallery is used once; otherwise the tapped thumbnail's face.
        Bitmap face = Applyactivity.takeimg;
        // Clearing it here means the next swap falls back to a thumbnail face unless a new face is
        // picked.
        Applyactivity.takeimg = null;
        if (face == null) {
            // Looks up the drawable named face plus the position, for example face15 for position
            // 15.
            face = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(
                    "face" + Applyactivity.clickposition, "drawable", getPackageName()));
        }
        Bitmap photo = Applyactivity.Mainbitmap;
        // Draws on a copy, so Applyactivity's photo stays unchanged.
        swapped = photo.copy(Bitmap.Config.ARGB_8888, true);
        // The face square is half the shorter side and is centred: for a 120 by 90 photo the size
        // is 45, left is 37 and top is 22.
        int size = Math.min(photo.getWidth(), photo.getHeight()) / 2;
        int left = (photo.getWidth() - size) / 2, top = (photo.getHeight() - size) / 2;
        // A null source rectangle draws the whole face scaled into the square, and bitmap
        // filtering smooths the scaling.
        new Canvas(swapped).drawBitmap(face, null, new Rect(left, top, left + size, top + size),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        ((ImageView) findViewById(R.id.swapimg)).setImageBitmap(swapped);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 6 on, the save waits for the permission answer; earlier versions
                // save at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGEWRITE_PERMISSION_CODE);
                } else {
                    save();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGEWRITE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                save();
            } else {
                Toast.makeText(this, "You Denied Permission To Access Gallery..", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void save() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Face Swap");
        dir.mkdirs();
        try {
            // createTempFile adds a unique number to the name, so repeated saves never overwrite
            // each other. A folder that could not be made makes it throw, which ends in the catch
            // below.
            File f = File.createTempFile("FaceSwap", ".jpg", dir);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The stream is closed before the media store entry points at the file.
                swapped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Toast.makeText(this, "Image saved Successfull", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
