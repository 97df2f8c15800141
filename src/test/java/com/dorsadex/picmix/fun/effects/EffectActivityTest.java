package com.dorsadex.picmix.fun.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    static final int LEFT = Color.rgb(200, 40, 40), RIGHT = Color.rgb(40, 40, 200);

    /** Starts the screen as its calling app does, on a picture red in its left half and blue in its right. */
    static EffectActivity open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                picture.setPixel(x, y, x < 20 ? LEFT : RIGHT);
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("userImageMain", Uri.fromFile(file).toString());
        return Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
    }

    static Bitmap shown(EffectActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView view = activity.findViewById(R.id.userImageEffect);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePictureSquaredToTheScreenWidth() throws Exception {
        EffectActivity activity = open();
        Bitmap shown = shown(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, shown.getWidth());
        assertEquals(width, shown.getHeight());
        assertEquals(LEFT, shown.getPixel(5, width - 5));
        assertEquals(RIGHT, shown.getPixel(width - 5, 5));
    }

    @Test
    public void withoutAPictureShowsItsMessageAndCloses() {
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        assertEquals("Some  Problem Occured!! Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
