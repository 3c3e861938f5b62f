/*
 * Randomly decides whether to request and show a Google Mobile Ads interstitial, with the odds set
 * by the count stored in AdCountStore. When chosen, the ad is shown only from the listener once
 * loading completes. Load failures and the other ad events are ignored.
 */
package com.mh.hkcs.utlis;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class InterstitialAdHelper {
    public static void showInterstitialAd(Activity activity) {
        Random random=new Random();
        // nextInt(n)+1 is uniform over 1..n, so the ad is attempted with probability 1/n; with the
        // default of 3 that is about one call in three. n must be positive, or nextInt throws.
        int x=random.nextInt(AdCountStore.getInstance().getAdCount())+1;
        Log.i("4564654", x+"");
        if (x==1){
            final InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            //加载请求
            ad.loadAd(adRequest);
            //广告监听
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // show runs only after onAdLoaded, so an unloaded ad is never shown.
                    ad.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

}
