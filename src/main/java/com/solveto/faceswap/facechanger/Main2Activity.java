/*
 * Starts the app's flow. The pick button opens the image chooser, whose result arrives in
 * onActivityResult. A decoded photo is stored in the static bmRotated before Applyactivity starts,
 * because that screen reads it on start. The mywork button goes straight to Myworkcategory.
 */
package com.solveto.faceswap.facechanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solveto.faceswap.facechanger.pickimg.ImagePicker;

/**
 * The launcher: picks a photo for Applyactivity, or opens the saved work.
 */
public class Main2Activity extends AppCompatActivity {
    /** The picked photo, read by Applyactivity when it starts. */
    public static Bitmap bmRotated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.pickImage(Main2Activity.this, "Select your image:");
            }
        });
        findViewById(R.id.mywork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, Myworkcategory.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for results of other requests, for cancelled picks and for failed decodes,
        // so only a real photo moves on to Applyactivity.
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            bmRotated = bitmap;
            startActivity(new Intent(this, Applyactivity.class));
        }
    }
}
