/*
 * Checks that FaceViewPattern, built at 70 x 45 with texture 7 chosen, paints that texture over
 * the whole bitmap. Every drawn pixel that is checked must equal the decoded texture's top-left
 * pixel.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.dorsadex.picmix.fun.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceViewPatternTest {

    @Test
    public void textureNIsTiledOverTheWholeBitmap() {
        FaceViewPattern view = new FaceViewPattern(RuntimeEnvironment.getApplication(), 70, 45);
        view.setSampleBitmapPos(7);
        Bitmap drawn = Bitmap.createBitmap(70, 45, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The reference colour is one pixel of the decoded drawable, so every checked point must
        // match that single colour.
        int texture = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.texture7).getPixel(0, 0);
        for (int x = 0; x < 70; x += 3) {
            for (int y = 0; y < 45; y += 3) {
                assertEquals(texture, drawn.getPixel(x, y));
            }
        }
        // The loops stop at row 42, so this corner checks the last row and column, which the
        // pattern must also reach.
        assertEquals(texture, drawn.getPixel(69, 44));
    }
}
