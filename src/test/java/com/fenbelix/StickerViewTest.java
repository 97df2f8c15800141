/*
 * Drives StickerView with synthetic touch events and checks the icons on the corners of the
 * current sticker. Delete sits at the top-left, flip at the top-right and zoom at the
 * bottom-right. getMappedPoints is read as x,y pairs for the top-left, top-right, bottom-left and
 * bottom-right corners, then the centre. Each expected number comes from the fixed geometry set up
 * before every test.
 */
package com.fenbelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private StickerView view;
    private Sticker sticker;

    /** A 100 x 50 sticker in the middle of a 400 x 400 view: its corners are at 150 or 250, and 175 or 225. */
    @Before
    public void addSticker() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        sticker = view.addSticker(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap));
    }

    private void touch(int action, float x, float y) {
        // Both down time and event time are 0, and no meta keys are set; only action and position
        // matter here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void theDeleteIconRemovesTheCurrentSticker() {
        // A tap on the bottom-right corner leaves the new sticker as the current one.
        tap(250, 225);
        assertSame(sticker, view.getCurrentSticker());
        // The tap is two pixels inside the top-left corner (150,175), within reach of the delete
        // icon.
        tap(152, 177);
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void theFlipIconMirrorsTheSticker() {
        tap(248, 176);
        // Mirroring swaps the left and right x values of each edge, so the first corner moves from
        // (150,175) to (250,175). The centre stays at (200,200).
        assertArrayEquals(new float[]{250, 175, 150, 175, 250, 225, 150, 225, 200, 200}, sticker.getMappedPoints(), 0.01f);
    }

    @Test
    public void draggingTheZoomIconScalesAndTurnsAboutTheCentreAndTellsTheListener() {
        // A one-element array lets the anonymous listener record its argument, since a captured
        // local must stay effectively final.
        final Sticker[] zoomed = new Sticker[1];
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerZoomFinished(Sticker finished) {
                zoomed[0] = finished;
            }
        });
        touch(MotionEvent.ACTION_DOWN, 250, 225);
        // A quarter turn and twice as far from the centre.
        touch(MotionEvent.ACTION_MOVE, 150, 300);
        // Moving alone must not report anything: the listener fires only when the finger lifts.
        assertNull(zoomed[0]);
        touch(MotionEvent.ACTION_UP, 150, 300);
        assertSame(sticker, zoomed[0]);
        float[] points = sticker.getMappedPoints();
        // Points 6 and 7 are the bottom-right corner, which must end under the finger. Points 8
        // and 9 show that the centre has not moved.
        assertEquals(150, points[6], 0.01f);
        assertEquals(300, points[7], 0.01f);
        assertEquals(200, points[8], 0.01f);
        assertEquals(200, points[9], 0.01f);
    }
}
