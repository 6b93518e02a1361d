/*
 * Starts a content chooser for any image. When the result comes back to the calling activity, the
 * chosen image is decoded in two passes: one reading only the bounds, then one sampled down. The
 * static minimum sizes set how far the sampling may go, and setMinQuality changes them for all
 * later picks.
 */
package com.solveto.faceswap.facechanger.pickimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image through a chooser and decodes the result, sampled down only as far as the minimum
 * quality allows.
 */
public class ImagePicker {
    private static final int PICK_IMAGE_ID = 234;
    private static int minWidthQuality = 400;
    private static int minHeightQuality = 400;

    public static void setMinQuality(int minWidth, int minHeight) {
        minWidthQuality = minWidth;
        minHeightQuality = minHeight;
    }

    public static void pickImage(Activity activity, String chooserTitle) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), PICK_IMAGE_ID);
    }

    /** The picked image, or null for another request, a cancelled pick or no image. */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills outWidth and outHeight without allocating pixels. Each pass opens a
        // fresh stream, since a decode consumes its stream.
        decode(context, uri, options);
        int sampleSize = 1;
        // Keeps doubling while one more halving still leaves both sides at or above the minimum.
        // 1600 by 1200 with 400 stops at 2, giving 800 by 600.
        while (options.outWidth / (sampleSize * 2) >= minWidthQuality
                && options.outHeight / (sampleSize * 2) >= minHeightQuality) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // An unreadable uri yields null, which the caller treats like a cancelled pick.
            return null;
        }
    }
}
