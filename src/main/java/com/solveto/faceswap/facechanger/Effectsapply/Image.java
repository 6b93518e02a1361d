/*
 * Holds a bitmap's pixels as an int array for the filters, together with the mutable bitmap they
 * are written back into.
 */
package com.solveto.faceswap.facechanger.Effectsapply;

import android.graphics.Bitmap;

/**
 * The picture a filter works on: image is the source bitmap, colorArray its ARGB pixels that the
 * filters change, and destImage the bitmap that copyPixelsFromBuffer writes them into.
 */
public class Image {
    public Bitmap image;
    public Bitmap destImage;
    public int width;
    public int height;
    public int[] colorArray;

    public Image(Bitmap img) {
        image = img;
        width = img.getWidth();
        height = img.getHeight();
        // A mutable ARGB_8888 copy, so setPixels can write into it whatever the source's config or
        // mutability.
        destImage = img.copy(Bitmap.Config.ARGB_8888, true);
        colorArray = new int[width * height];
        // Stored row-major with stride width, so pixel (x, y) lands at y * width + x.
        img.getPixels(colorArray, 0, width, 0, 0, width, height);
    }

    public void copyPixelsFromBuffer() {
        destImage.setPixels(colorArray, 0, width, 0, 0, width, height);
    }

    /** The filtered bitmap once copyPixelsFromBuffer ran, an unfiltered copy before. */
    public Bitmap getImage() {
        return destImage;
    }
}
