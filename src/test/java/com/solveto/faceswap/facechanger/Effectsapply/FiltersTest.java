/*
 * Checks each filter on 5 by 5 bitmaps by exact pixel values, which follow from the formulas in
 * Effects as traced below.
 */
package com.solveto.faceswap.facechanger.Effectsapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    /**
     * Channels 200, 100 and 50, the colour most of the examples start from.
     */
    private static final int ORANGE = Color.rgb(200, 100, 50);

    private static Bitmap filled(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** As Applyactivity runs a filter: process, copy the pixels back, take the image. */
    private static Bitmap run(IImageFilter filter, Bitmap source) {
        // Without copyPixelsFromBuffer, the returned image would still be the unfiltered copy.
        Image image = filter.process(new Image(source));
        image.copyPixelsFromBuffer();
        return image.getImage();
    }

    @Test
    public void toneFiltersRecolourEachPixel() {
        Image untouched = new Image(filled(ORANGE));
        // A fresh Image already shows a separate copy of the source rather than the bitmap itself,
        // and it holds the same colour.
        assertNotSame(untouched.image, untouched.getImage());
        assertEquals(ORANGE, untouched.getImage().getPixel(2, 2));

        // Grey 124 comes from 59.8 + 58.7 + 5.7. Sepia red is 78.6 + 76.9 + 9.45 = 164.95, which
        // gives 164. Vintage red is 200 * 0.8 + 50 = 210.
        assertEquals(Color.rgb(124, 124, 124), run(new BlackWhiteFilter(), filled(ORANGE)).getPixel(2, 2));
        assertEquals(Color.rgb(164, 146, 114), run(new Effects.SepiaFilter(), filled(ORANGE)).getPixel(2, 2));
        assertEquals(Color.rgb(210, 110, 55), run(new Effects.VintageFilter(), filled(ORANGE)).getPixel(2, 2));
        Bitmap rainbow = run(new Effects.RainBowFilter(50), filled(ORANGE));
        // At half strength, column 0 has hue 0 (pure red), so red is (200 + 255) / 2 = 227. Column
        // 2 has hue 120 (pure green), so green is 177.
        assertEquals(Color.rgb(227, 50, 25), rainbow.getPixel(0, 4));
        assertEquals(Color.rgb(100, 177, 25), rainbow.getPixel(2, 0));
    }

    @Test
    public void spatialFiltersFollowNeighbourhoodAndPosition() {
        Bitmap feathered = run(new Effects.FeatherFilter(), filled(ORANGE));
        // The middle keeps orange, and the corner lies at the full maximum distance and turns
        // white.
        assertEquals(ORANGE, feathered.getPixel(2, 2));
        assertEquals(Color.WHITE, feathered.getPixel(0, 0));

        Bitmap bump = filled(Color.rgb(100, 100, 100));
        bump.setPixel(1, 1, Color.rgb(150, 150, 150));
        // The top left pixel has no neighbour and gives 128. (1, 1) is 150 - 100 + 128 = 178, and
        // (2, 2) reads the unfiltered 150 and gives 78. Far from the bump the difference is 0, so
        // 128.
        Bitmap relief = run(new Effects.ReliefFilter(), bump);
        assertEquals(Color.rgb(128, 128, 128), relief.getPixel(0, 0));
        assertEquals(Color.rgb(178, 178, 178), relief.getPixel(1, 1));
        assertEquals(Color.rgb(78, 78, 78), relief.getPixel(2, 2));
        assertEquals(Color.rgb(128, 128, 128), relief.getPixel(4, 4));

        Bitmap step = filled(Color.BLACK);
        for (int y = 0; y < 5; y++) {
            step.setPixel(3, y, Color.WHITE);
            step.setPixel(4, y, Color.WHITE);
        }
        // Columns 3 and 4 are white. Columns 2 and 3 see black on one side and white on the other,
        // so they saturate to white. Column 4 sees white on both sides and column 0 sees black on
        // both, so both give black.
        Bitmap edges = run(new Effects.EdgeFilter(), step);
        assertEquals(Color.BLACK, edges.getPixel(0, 2));
        assertEquals(Color.WHITE, edges.getPixel(2, 2));
        assertEquals(Color.WHITE, edges.getPixel(3, 2));
        assertEquals(Color.BLACK, edges.getPixel(4, 2));
    }
}
