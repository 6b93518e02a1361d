/*
 * Defines the single call every filter offers: change an Image's pixels and hand the same Image
 * back.
 */
package com.solveto.faceswap.facechanger.Effectsapply;

/**
 * A filter works on the pixels of an Image and returns it; the caller then writes the pixels into
 * the destination bitmap with Image.copyPixelsFromBuffer.
 */
public interface IImageFilter {
    Image process(Image imageIn);
}
