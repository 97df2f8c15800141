/*
 * Loads and shows AdMob ads for an Android screen, reusing one AdRequest built in the constructor
 * for every load. createAdmobInterstitial must run before showAdmobInterstitial, and after an ad
 * is shown or closed the interstitial loads again.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;

import com.dorsadex.picmix.fun.effects.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdmob {

    /*ADMOB ADS*/
    private InterstitialAd interstitial;

    /*CONTEXT*/
    private Context context;

    /*AD REQUEST*/
    private AdRequest adRequest;

    /*CONSTRUCT MyAdmob*/
    public MyAdmob(Context context) {
        this.context = context;
        this.adRequest = new AdRequest.Builder().build();
    }

    /*CREATE THE ADMOB INTERSTITIAL*/
    public void createAdmobInterstitial() {
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        interstitial = new InterstitialAd((Activity) context);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading on dismissal keeps an ad ready for the next show call.
                interstitial.loadAd(adRequest);
            }
        });
        interstitial.setAdUnitId(context.getString(R.string.ADMOB_ID_INTER));
        interstitial.loadAd(adRequest);
    }

    /*SHOW THE INTERSTITIAL AD*/
    public void showAdmobInterstitial() {
        // If no ad has loaded yet, the call does nothing rather than waiting.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(adRequest);
        }
    }

    /*CREATE THE ADMOB BANNER*/
    public void createAdmobBanner(Activity activity) {
        // The activity's current layout must contain a view with id adView.
        AdView mAdView = activity.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }
}
