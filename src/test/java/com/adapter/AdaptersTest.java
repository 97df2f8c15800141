/*
 * Checks two thumbnail adapters. FilterAdapter's views must hold filtered copies of a decoded
 * thumbnail. PatAdapter's view must end up holding a 120-pixel-wide bitmap taken from a texture
 * resource.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dorsadex.picmix.fun.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Null while the view holds no BitmapDrawable, as before a background load has finished.
     */
    private static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void filterThumbnailsComeOutFiltered() {
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.img120);
        FilterAdapter adapter = new FilterAdapter(context, thumb);
        // Position 0 must return the thumbnail's own pixel, and position 26 must invert red and
        // blue, both checked at the centre (60, 60).
        assertEquals(thumb.getPixel(60, 60), bitmapOf((ImageView) adapter.getView(0, null, null)).getPixel(60, 60));
        int inverted = bitmapOf((ImageView) adapter.getView(26, null, null)).getPixel(60, 60);
        assertEquals(255 - Color.red(thumb.getPixel(60, 60)), Color.red(inverted));
        assertEquals(255 - Color.blue(thumb.getPixel(60, 60)), Color.blue(inverted));
    }

    @Test
    public void patternThumbnailsLoadThroughPicasso() throws InterruptedException {
        ImageView view = (ImageView) new PatAdapter(context).getView(5, null, null);
        int texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.texture5).getPixel(0, 0);
        // Polls at most 200 times, about 10 s. Each round sleeps 50 ms for the background load and
        // advances the main looper 50 ms so its posted result runs. Polling stops once the bitmap
        // is 120 wide.
        for (int i = 0; i < 200 && (bitmapOf(view) == null || bitmapOf(view).getWidth() != 120); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(120, bitmapOf(view).getWidth());
        // Compares the thumbnail's centre with the texture's top-left pixel.
        assertEquals(texture, bitmapOf(view).getPixel(60, 60));
    }
}
