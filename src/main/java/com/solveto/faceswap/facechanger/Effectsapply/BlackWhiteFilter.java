/*
 * Replaces every pixel in place with the grey of its luminance, keeping its alpha, and returns the
 * same Image, so orange 200, 100, 50 becomes grey 124.
 */
package com.solveto.faceswap.facechanger.Effectsapply;

import android.graphics.Color;

/** Turns each pixel into the grey of its luminance. */
public class BlackWhiteFilter implements IImageFilter {
    @Override
    public Image process(Image imageIn) {
        int[] pixels = imageIn.colorArray;
        for (int i = 0; i < pixels.length; i++) {
            int grey = Effects.luminance(pixels[i]);
            pixels[i] = Color.argb(Color.alpha(pixels[i]), grey, grey, grey);
        }
        return imageIn;
    }
}
