/*
 * Checks that showAdmobInterstitial shows the loaded interstitial, an AlertDialog whose message is
 * Ad. Once that dialog is dismissed, the next call must show another one.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAdmobTest {

    @Test
    public void showsTheLoadedInterstitialAndLoadsTheNextAfterItCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAdmob admob = new MyAdmob(activity);
        admob.createAdmobInterstitial();
        admob.showAdmobInterstitial();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(first).getMessage().toString());
        // Dismissing the dialog is the close that must lead to the next load.
        first.dismiss();
        admob.showAdmobInterstitial();
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog that is showing proves a new interstitial was prepared, rather than
        // the first one reopened.
        assertNotSame(first, next);
        assertEquals(true, next.isShowing());
    }
}
