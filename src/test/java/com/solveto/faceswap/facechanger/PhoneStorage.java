/*
 * Sets up the shared storage and image files that the app tests read.
 */
package com.solveto.faceswap.facechanger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: one mounted shared storage, as a phone has, picked files, and a photo whose pixels all differ. */
public final class PhoneStorage {
    private PhoneStorage() {
    }

    /**
     * The storage root and the public directory both point at root, so any shared-storage path the
     * app builds lands in the test's folder; root is returned for chaining.
     */
    static File mount(File root) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        return root;
    }

    /** A PNG file of one colour, as a picker hands it back. */
    public static File picture(File file, int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so each pixel reads back as exactly the colour given.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Red is 2x (at most 238) and green is 2y (at most 178), so both stay within 0 to 255 and no
     * two pixels share a colour.
     */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                photo.setPixel(x, y, Color.rgb(2 * x, 2 * y, 100));
            }
        }
        return photo;
    }
}
