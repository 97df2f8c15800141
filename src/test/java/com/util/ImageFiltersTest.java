/*
 * Runs ImageFilters on small solid-colour bitmaps and compares single pixels with values worked
 * out by hand. It also checks that filtering returns a new bitmap and leaves the source untouched.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    private final ImageFilters filters = new ImageFilters();

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void channelFiltersKeepOrRaiseTheChannelsTheyName() {
        Bitmap src = filled(2, 2, Color.rgb(100, 150, 200));
        // 0xFF6496C8 masked with 0xFF00FFFF gives 0xFF0096C8: red is cleared and green and blue
        // are kept.
        assertEquals(Color.rgb(0, 150, 200), filters.applyShadingFilter(src, 0xFF00FFFF).getPixel(0, 0));
        // A red weight of 255 keeps red at 100, while weights of 0 zero green and blue.
        assertEquals(Color.rgb(100, 0, 0), filters.applyColorFilterEffect(src, 255, 0, 0).getPixel(0, 0));
        // Type 2 raises only green, by 30 percent: 150 * 1.3 = 195.
        assertEquals(Color.rgb(100, 195, 200), filters.applyBoostEffect(src, 2, 30).getPixel(0, 0));
        // Adding 80 to each channel gives 180 and 230, while 280 clamps to 255.
        assertEquals(Color.rgb(180, 230, 255), filters.applyBrightnessEffect(src, 80).getPixel(1, 1));
        // 29.9 + 88.05 + 22.8 = 140.75, which the cast truncates to 140.
        int grey = (int) (0.299 * 100 + 0.587 * 150 + 0.114 * 200);
        // With depth 10, the channel weights add 15, 6 and 1.2 (cut to 1) to the grey.
        assertEquals(Color.rgb(grey + 15, grey + 6, grey + 1), filters.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12).getPixel(0, 0));
        // After all five filters the source pixel must be unchanged.
        assertEquals(Color.rgb(100, 150, 200), src.getPixel(0, 0));
    }

    @Test
    public void toneFiltersSpreadThresholdAndInvert() {
        Bitmap src = filled(2, 2, Color.rgb(100, 150, 200));
        // The numbers fit a contrast factor of ((100+70)/100)^2 = 2.89 about mid-grey. 100 drops
        // to 48, 150 rises to 192.5 and rounds to 193, and 200 overshoots and clamps to 255.
        assertEquals(Color.rgb(48, 193, 255), filters.applyContrastEffect(src, 70).getPixel(0, 0));
        assertEquals(Color.WHITE, filters.applyBlackFilter(src).getPixel(0, 0));
        // The same filter turns rgb(100,150,200) white but a flat grey of 90 black.
        assertEquals(Color.BLACK, filters.applyBlackFilter(filled(2, 2, Color.rgb(90, 90, 90))).getPixel(0, 0));
        Bitmap inverted = filters.applyInvertEffect(src);
        // Each channel becomes 255 minus itself, and a second inversion restores the source.
        assertEquals(Color.rgb(155, 105, 55), inverted.getPixel(0, 0));
        assertEquals(src.getPixel(1, 1), filters.applyInvertEffect(inverted).getPixel(1, 1));
        // Turning the hue keeps a grey grey.
        assertEquals(Color.rgb(128, 128, 128), filters.applyTintEffect(filled(2, 2, Color.rgb(128, 128, 128)), 100).getPixel(0, 0));
        // A grey pixel has no saturation, so only a coloured pixel can show the hue turn.
        assertNotEquals(src.getPixel(0, 0), filters.applyTintEffect(src, 180).getPixel(0, 0));
    }

    @Test
    public void reflectionMirrorsTheUpperHalfIntoTheLowerHalf() {
        Bitmap src = filled(3, 4, Color.RED);
        src.setPixel(1, 0, Color.BLUE);
        // Rows 0 and 1 are mirrored into rows 3 and 2, so the blue pixel reappears in the bottom
        // row. Row 2 comes from row 1, which is still red.
        Bitmap reflected = filters.applyReflection(src);
        assertEquals(4, reflected.getHeight());
        assertEquals(Color.BLUE, reflected.getPixel(1, 0));
        assertEquals(Color.BLUE, reflected.getPixel(1, 3));
        assertEquals(Color.RED, reflected.getPixel(1, 2));
    }

    @Test
    public void convolutionsWorkInsideAndLeaveTheBorderEmpty() {
        Bitmap src = filled(5, 5, Color.rgb(100, 100, 100));
        Bitmap embossed = filters.applyEmbossEffect(src);
        // On a flat picture the emboss kernel sums to nothing, leaving its offset.
        assertEquals(Color.rgb(127, 127, 127), embossed.getPixel(2, 2));
        // The 3x3 kernel needs neighbours on every side, so edge pixels stay fully transparent
        // (0).
        assertEquals(0, embossed.getPixel(0, 2));
        assertEquals(0, embossed.getPixel(4, 4));
        assertEquals(Color.rgb(95, 95, 95), filters.applyEngraveEffect(src).getPixel(2, 2));
        // Only the centre is raised, after the emboss and engrave runs have already seen the flat
        // picture.
        src.setPixel(2, 2, Color.rgb(110, 110, 110));
        // These numbers fit a centre weight of 9 with -1 on the eight neighbours: 9*110 - 8*100 =
        // 190.
        assertEquals(Color.rgb(190, 190, 190), filters.applyMeanRemovalEffect(src).getPixel(2, 2));
    }

    @Test
    public void fleaAndSnowSprinkleDotsOnACopy() {
        Bitmap src = filled(40, 40, Color.BLACK);
        Bitmap flea = filters.applyFleaEffect(src);
        Bitmap snow = filters.applySnowEffect(src);
        int fleas = 0, flakes = 0;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                fleas += flea.getPixel(x, y) != Color.BLACK ? 1 : 0;
                flakes += snow.getPixel(x, y) == Color.WHITE ? 1 : 0;
                assertTrue(snow.getPixel(x, y) == Color.WHITE || snow.getPixel(x, y) == Color.BLACK);
            }
        }
        // Dots fall at random, so the counts are checked only loosely: between 20 and 400 of the
        // 1600 pixels.
        assertTrue(fleas > 20 && fleas < 400);
        assertTrue(flakes > 20 && flakes < 400);
        // Both effects must have drawn on copies, leaving the source black.
        assertEquals(Color.BLACK, src.getPixel(20, 20));
    }
}
