/*
 * Holds the shared pixel helpers and the effect filters. Each filter rewrites imageIn.colorArray
 * in place, in row-major order with index y * width + x, and returns the same Image. The caller
 * must still call copyPixelsFromBuffer to see the result. The tone filters recolour each pixel on
 * its own. FeatherFilter and RainBowFilter depend on position, and ReliefFilter and EdgeFilter on
 * neighbours. Every channel result passes through clamp, and alpha is always carried over from the
 * source pixel.
 */
package com.solveto.faceswap.facechanger.Effectsapply;

import android.graphics.Color;

/** The filters of the effects strip, each working on the pixels of an Image. */
public class Effects {

    /**
     * Bounds to 0..255 and then truncates, so 124.95 gives 124, and -3 or 300 give 0 and 255; this
     * keeps every computed channel a valid colour byte.
     */
    static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /**
     * A weighted sum of the channels used as a grey level: for 200, 100, 50 it is 59.8 + 58.7 +
     * 5.7 = 124.2, so 124.
     */
    static int luminance(int pixel) {
        return clamp(0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel));
    }

    /** The pixel moved towards the colour by the given share (0 to 1), keeping its alpha. */
    static int blend(int pixel, int colour, double share) {
        // Mixes each channel linearly: share 0 keeps the pixel and 1 gives the colour, while 0.5
        // of 200 and 255 gives 227.5, so 227.
        return Color.argb(Color.alpha(pixel),
                clamp(Color.red(pixel) * (1 - share) + Color.red(colour) * share),
                clamp(Color.green(pixel) * (1 - share) + Color.green(colour) * share),
                clamp(Color.blue(pixel) * (1 - share) + Color.blue(colour) * share));
    }

    /** Fades the picture into white towards its edges, leaving the middle as it is. */
    public static class FeatherFilter implements IImageFilter {
        @Override
        public Image process(Image imageIn) {
            // The centre in pixel coordinates; for a width of 5 it is 2, the middle column.
            double cx = (imageIn.width - 1) / 2.0, cy = (imageIn.height - 1) / 2.0;
            // The distance from the centre to a corner, at least 1, so a 1 by 1 image divides by 1
            // instead of 0; for 5 by 5 it is about 2.83.
            double maxDistance = Math.max(Math.sqrt(cx * cx + cy * cy), 1);
            for (int y = 0; y < imageIn.height; y++) {
                for (int x = 0; x < imageIn.width; x++) {
                    // 0 up to half way to a corner, then rising to 1 at the corner
                    double white = Math.max(0, Math.hypot(x - cx, y - cy) / maxDistance - 0.5) * 2;
                    int i = y * imageIn.width + x;
                    // On a 5 by 5 image the middle keeps its colour, (2, 0) at distance 2 gets
                    // about 0.41 white, and a corner becomes fully white.
                    imageIn.colorArray[i] = blend(imageIn.colorArray[i], Color.WHITE, white);
                }
            }
            return imageIn;
        }
    }

    /** The brown tone of old photographs. */
    public static class SepiaFilter implements IImageFilter {
        @Override
        public Image process(Image imageIn) {
            int[] pixels = imageIn.colorArray;
            for (int i = 0; i < pixels.length; i++) {
                int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
                pixels[i] = Color.argb(Color.alpha(pixels[i]),
                        clamp(0.393 * r + 0.769 * g + 0.189 * b),
                        clamp(0.349 * r + 0.686 * g + 0.168 * b),
                        clamp(0.272 * r + 0.534 * g + 0.131 * b));
            }
            return imageIn;
        }
    }

    /** A warm, faded tone: blacks lifted, blue weakened most. */
    public static class VintageFilter implements IImageFilter {
        @Override
        public Image process(Image imageIn) {
            int[] pixels = imageIn.colorArray;
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) * 0.8 + 50),
                        clamp(Color.green(p) * 0.7 + 40), clamp(Color.blue(p) * 0.5 + 30));
            }
            return imageIn;
        }
    }

    /** Washes the picture with the colours of a rainbow, left to right; strength is a percentage. */
    public static class RainBowFilter implements IImageFilter {
        private final int strength;

        public RainBowFilter(int strength) {
            this.strength = strength;
        }

        @Override
        public Image process(Image imageIn) {
            // Strength 50 gives an even mix, and 0 leaves the picture unchanged.
            double mix = strength / 100.0;
            for (int x = 0; x < imageIn.width; x++) {
                // The hue runs from 0 at the left edge towards 300, never reaching it, and is
                // computed once per column. On 5 columns the hues are 0, 60, 120, 180 and 240.
                int rainbow = Color.HSVToColor(new float[]{300f * x / imageIn.width, 1f, 1f});
                for (int y = 0; y < imageIn.height; y++) {
                    int i = y * imageIn.width + x;
                    imageIn.colorArray[i] = blend(imageIn.colorArray[i], rainbow, mix);
                }
            }
            return imageIn;
        }
    }

    /** Embossing: each pixel becomes its difference to its upper left neighbour, around mid grey. */
    public static class ReliefFilter implements IImageFilter {
        @Override
        public Image process(Image imageIn) {
            int[] pixels = imageIn.colorArray;
            // from the end, so that the neighbour read is still unfiltered
            for (int y = imageIn.height - 1; y >= 0; y--) {
                for (int x = imageIn.width - 1; x >= 0; x--) {
                    int i = y * imageIn.width + x, p = pixels[i];
                    // Pixels on the top row or the left column have no upper left neighbour. They
                    // are compared with themselves and become mid grey 128.
                    int q = x > 0 && y > 0 ? pixels[i - imageIn.width - 1] : p;
                    // A pixel of 150 whose upper left neighbour is 100 gives 178. The 100 pixel at
                    // its lower right then reads that unfiltered 150 and gives 78.
                    pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) - Color.red(q) + 128),
                            clamp(Color.green(p) - Color.green(q) + 128), clamp(Color.blue(p) - Color.blue(q) + 128));
                }
            }
            return imageIn;
        }
    }

    /** Sobel edge detection: edges white on black. */
    public static class EdgeFilter implements IImageFilter {
        @Override
        public Image process(Image imageIn) {
            int w = imageIn.width, h = imageIn.height;
            int[] grey = new int[w * h];
            // The greys go into a separate array, so the neighbours read below are never edge
            // values that were already written.
            for (int i = 0; i < grey.length; i++) {
                grey[i] = luminance(imageIn.colorArray[i]);
            }
            for (int y = 0; y < h; y++) {
                // Row offsets and column indices are clamped at the borders, so a border pixel
                // repeats itself as its own neighbour instead of reading outside the array.
                int up = Math.max(y - 1, 0) * w, row = y * w, down = Math.min(y + 1, h - 1) * w;
                for (int x = 0; x < w; x++) {
                    int left = Math.max(x - 1, 0), right = Math.min(x + 1, w - 1);
                    int gx = grey[up + right] + 2 * grey[row + right] + grey[down + right]
                            - grey[up + left] - 2 * grey[row + left] - grey[down + left];
                    int gy = grey[down + left] + 2 * grey[down + x] + grey[down + right]
                            - grey[up + left] - 2 * grey[up + x] - grey[up + right];
                    // A black to white step across the window gives gx = 255 + 510 + 255 = 1020,
                    // which clamps to 255; a flat area gives 0.
                    int edge = clamp(Math.abs(gx) + Math.abs(gy));
                    imageIn.colorArray[row + x] = Color.argb(Color.alpha(imageIn.colorArray[row + x]), edge, edge, edge);
                }
            }
            return imageIn;
        }
    }
}
