/*
 * Drives EffectActivity through its buttons, galleries and seek bars on a two-colour 40x20
 * picture, then checks pixels of the image it shows or saves. open passes the picture as a file
 * URI under userImageMain. shown waits for background work and drains the main looper before every
 * pixel check. Exact colour comparisons work because LEFT and RIGHT are opaque and the picture is
 * stored as lossless PNG.
 */
package com.dorsadex.picmix.fun.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    /**
     * Both colours are opaque and differ in red and blue, so a mirror, a swap or an inversion of
     * the halves each shows up at a single pixel.
     */
    static final int LEFT = Color.rgb(200, 40, 40), RIGHT = Color.rgb(40, 40, 200);

    /** Starts the screen as its calling app does, on a picture red in its left half and blue in its right. */
    static EffectActivity open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                picture.setPixel(x, y, x < 20 ? LEFT : RIGHT);
        // Marked to delete on exit so repeated runs leave no files behind.
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("userImageMain", Uri.fromFile(file).toString());
        // setup runs create, start and resume, so the activity has already read the extra when it
        // is returned.
        return Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
    }

    /** Waits for the filter and overlay tasks, then runs what they post to the screen. */
    static Bitmap shown(EffectActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in submission order, so the latch
        // counts down only after every task queued earlier has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        // Runs what those tasks posted to the main thread, such as their results, so the ImageView
        // already holds the new bitmap.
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
        // The 40x20 picture must fill a width x width square. Bottom-left must stay LEFT and
        // top-right RIGHT, which shows it was stretched to full height rather than padded.
        assertEquals(LEFT, shown.getPixel(5, width - 5));
        assertEquals(RIGHT, shown.getPixel(width - 5, 5));
    }

    @Test
    public void withoutAPictureOrWithOneThatCannotBeOpenedShowsItsMessageAndCloses() {
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        assertEquals("Some  Problem Occured!! Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        ShadowToast.reset();
        // A URI to a file that does not exist must end the same way as a missing extra.
        Intent intent = new Intent().putExtra("userImageMain", Uri.fromFile(new File("missing.png")).toString());
        activity = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
        assertEquals("Some  Problem Occured!! Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    static void click(EffectActivity activity, int button) {
        activity.findViewById(button).performClick();
    }

    /**
     * Passes no view and uses the position as the id, which is enough for galleries that act on
     * the position alone.
     */
    static void pick(EffectActivity activity, int gallery, int position) {
        ((Gallery) activity.findViewById(gallery)).performItemClick(null, position, position);
    }

    static int visibility(EffectActivity activity, int view) {
        return activity.findViewById(view).getVisibility();
    }

    static int inverted(int color) {
        // Alpha comes out 255, matching the opaque pixels it is compared with.
        return Color.rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever the click posts, so the activity's state is settled before the next
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The overlay blend of one channel: dark base channels multiply, light ones screen. */
    static int overlay(int base, int blend) {
        // Uses truncating integer division. Base 200 with blend 100 gives 255 - 17050/255 = 255 -
        // 66 = 189; base 40 with blend 100 gives 8000/255 = 31.
        return base < 128 ? 2 * base * blend / 255 : 255 - 2 * (255 - blend) * (255 - base) / 255;
    }

    /** Whether the ad stand-in's interstitial is showing; it is closed so that the next one can be told apart. */
    static boolean adShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean shown = dialog != null && dialog.isShowing() && "Ad".contentEquals(shadowOf(dialog).getMessage());
        if (shown) {
            // Dismissing the dialog makes isShowing false, so a later call finds only a newly
            // shown interstitial.
            dialog.dismiss();
        }
        return shown;
    }

    @Test
    public void eachGalleryButtonShowsItsGalleryAndHidesTheOthersThenHidesItsOwn() throws Exception {
        EffectActivity activity = open();
        click(activity, R.id.btnEffect);
        assertEquals(View.VISIBLE, visibility(activity, R.id.galleryEffect));
        click(activity, R.id.btnOverlayEffect);
        assertEquals(View.VISIBLE, visibility(activity, R.id.galleryOverlay));
        assertEquals(View.GONE, visibility(activity, R.id.galleryEffect));
        click(activity, R.id.btnStyleEffect);
        assertEquals(View.VISIBLE, visibility(activity, R.id.galleryMask));
        assertEquals(View.GONE, visibility(activity, R.id.galleryOverlay));
        // A second tap on the same button hides its own gallery.
        click(activity, R.id.btnStyleEffect);
        assertEquals(View.GONE, visibility(activity, R.id.galleryMask));
    }

    @Test
    public void theMaskButtonBringsBackTheSeekBarsOfTheLastMask() throws Exception {
        EffectActivity activity = open();
        click(activity, R.id.btnStyleEffect);
        pick(activity, R.id.galleryMask, 1);
        click(activity, R.id.btnStyleEffect);
        assertEquals(View.GONE, visibility(activity, R.id.sbThicknessRect));
        click(activity, R.id.btnStyleEffect);
        // Mask 1 brings back both rectangle bars when its gallery reopens, but not the circle's
        // radius bar.
        assertEquals(View.VISIBLE, visibility(activity, R.id.sbThicknessRect));
        assertEquals(View.VISIBLE, visibility(activity, R.id.sbRoundnessRect));
        assertEquals(View.GONE, visibility(activity, R.id.sbCircleRadius));
    }

    @Test
    public void aFilterTappedInTheGalleryIsShown() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryEffect, 15);
        Bitmap shown = shown(activity);
        int grey = Color.red(shown.getPixel(5, 5));
        // A grey strictly between 40 and 200 cannot be a copy of one channel of LEFT, so a real
        // mix is required.
        assertTrue(grey > 40 && grey < 200);
        assertEquals(Color.rgb(grey, grey, grey), shown.getPixel(5, 5));
    }

    @Test
    public void overlaysBlendTheirEffectOverThePictureAndTheFirstGivesItBack() throws Exception {
        EffectActivity activity = open();
        int width = shown(activity).getWidth();
        pick(activity, R.id.galleryOverlay, 3);
        Bitmap shown = shown(activity);
        Bitmap effect = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.effect_3), width, width, false);
        int blend = effect.getPixel(100, 160);
        int expected = Color.rgb(overlay(Color.red(LEFT), Color.red(blend)),
                overlay(Color.green(LEFT), Color.green(blend)), overlay(Color.blue(LEFT), Color.blue(blend)));
        assertEquals(expected, shown.getPixel(100, 160));
        // The top-left pixel must keep the plain picture colour under overlay 3.
        assertEquals(LEFT, shown.getPixel(0, 0));
        pick(activity, R.id.galleryOverlay, 0);
        assertEquals(LEFT, shown(activity).getPixel(100, 160));
    }

    @Test
    public void theRoundedRectangleMaskFollowsItsSeekBars() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryMask, 1);
        ((SeekBar) activity.findViewById(R.id.sbThicknessRect)).setProgress(10);
        // With thickness 10 the pixel at (5, 5) falls in the transparent border, while (14, 14)
        // stays inside.
        assertEquals(0, Color.alpha(shown(activity).getPixel(5, 5)));
        assertEquals(LEFT, shown(activity).getPixel(14, 14));
        ((SeekBar) activity.findViewById(R.id.sbRoundnessRect)).setProgress(60);
        // Roundness 60 cuts the corner so that (14, 14) turns transparent, while (14, 160) on the
        // left edge stays.
        assertEquals(0, Color.alpha(shown(activity).getPixel(14, 14)));
        assertEquals(LEFT, shown(activity).getPixel(14, 160));
    }

    @Test
    public void theCircleMaskFollowsItsRadiusAndPositionZeroRemovesIt() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryMask, 2);
        assertEquals(0, Color.alpha(shown(activity).getPixel(2, 2)));
        ((SeekBar) activity.findViewById(R.id.sbCircleRadius)).setProgress(50);
        // Radius 50 must keep (190, 160) inside the circle and leave (230, 160) outside it.
        assertEquals(RIGHT, shown(activity).getPixel(190, 160));
        assertEquals(0, Color.alpha(shown(activity).getPixel(230, 160)));
        pick(activity, R.id.galleryMask, 0);
        assertEquals(LEFT, shown(activity).getPixel(2, 2));
    }

    @Test
    public void drawableMasksRunFromMask1AtPosition3ToShape26Last() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryMask, 3);
        assertEquals(0, Color.alpha(shown(activity).getPixel(2, 2)));
        assertEquals(LEFT, shown(activity).getPixel(32, 160));
        // Count minus one is the last mask, the other end of the drawable masks.
        int last = ((Gallery) activity.findViewById(R.id.galleryMask)).getAdapter().getCount() - 1;
        pick(activity, R.id.galleryMask, last);
        assertEquals(0, Color.alpha(shown(activity).getPixel(32, 160)));
        assertEquals(RIGHT, shown(activity).getPixel(160, 160));
    }

    @Test
    public void aFilterChosenUnderAMaskKeepsTheMask() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryMask, 2);
        pick(activity, R.id.galleryEffect, 26);
        Bitmap shown = shown(activity);
        assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
        // The inversion must apply inside the circle while the transparent corner stays.
        assertEquals(inverted(LEFT), shown.getPixel(100, 160));
    }

    @Test
    public void flipMirrorsThePictureAndLaterFiltersApplyToTheMirror() throws Exception {
        EffectActivity activity = open();
        click(activity, R.id.btnFlipEffect);
        assertEquals(RIGHT, shown(activity).getPixel(5, 5));
        pick(activity, R.id.galleryOverlay, 0);
        // Overlay 0 must still show the flipped picture, so later work starts from the mirror.
        assertEquals(RIGHT, shown(activity).getPixel(5, 5));
    }

    @Test
    public void clearGivesBackTheUntouchedPicture() throws Exception {
        EffectActivity activity = open();
        click(activity, R.id.btnFlipEffect);
        pick(activity, R.id.galleryMask, 2);
        ((SeekBar) activity.findViewById(R.id.sbCircleRadius)).setProgress(50);
        click(activity, R.id.btnClearEffect);
        // Clear must drop both the flip and the circle mask, since (2, 2) is LEFT again.
        assertEquals(LEFT, shown(activity).getPixel(2, 2));
        pick(activity, R.id.galleryEffect, 26);
        // A filter after clear works on the unflipped, unmasked picture.
        assertEquals(inverted(LEFT), shown(activity).getPixel(2, 2));
    }

    @Test
    public void doneSavesWhatThePictureAreaShowsAndClosesWithOk() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryEffect, 26);
        shown(activity);
        click(activity, R.id.btnDoneEffect);
        // The result is written under the name UserEffectImg in the app's files directory.
        Bitmap saved = BitmapFactory.decodeFile(activity.getFileStreamPath("UserEffectImg").getPath());
        View area = activity.findViewById(R.id.user_layoutEffect);
        // The saved width is the picture area's view width, and both inverted halves are found at
        // mid height.
        assertEquals(area.getWidth(), saved.getWidth());
        assertEquals(inverted(LEFT), saved.getPixel(5, saved.getHeight() / 2));
        assertEquals(inverted(RIGHT), saved.getPixel(saved.getWidth() - 5, saved.getHeight() / 2));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksFirstThenYesClosesWithNoResultAndNoStays() throws Exception {
        EffectActivity activity = open();
        activity.onBackPressed();
        assertEquals("All Effects will be lost,Do you want to continue?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No must keep the activity open, and only Yes closes it without writing a file.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.getFileStreamPath("UserEffectImg").exists());
    }

    @Test
    public void theInterstitialShowsAfterClearDoneBackAndUnmaskedEffects() throws Exception {
        EffectActivity activity = open();
        pick(activity, R.id.galleryEffect, 26);
        shown(activity);
        assertTrue(adShown());
        // With a circle mask in place, overlay 4 must bring no interstitial.
        pick(activity, R.id.galleryMask, 2);
        pick(activity, R.id.galleryOverlay, 4);
        shown(activity);
        assertFalse(adShown());
        // Position 0 removes the mask, so the same overlay then brings the interstitial.
        pick(activity, R.id.galleryMask, 0);
        pick(activity, R.id.galleryOverlay, 4);
        shown(activity);
        assertTrue(adShown());
        click(activity, R.id.btnClearEffect);
        assertTrue(adShown());
        click(activity, R.id.btnDoneEffect);
        assertTrue(adShown());
        // Done has already finished the first activity, so back is tried on a fresh one.
        EffectActivity other = open();
        other.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(adShown());
    }
}
