package com.solveto.faceswap.facechanger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Test helpers: one mounted shared storage, as a phone has, and a photo whose pixels all differ. */
final class PhoneStorage {
    private PhoneStorage() {
    }

    static File mount(File root) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        return root;
    }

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
