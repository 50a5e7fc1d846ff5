/*
 * Stand-in for the ad network, which can't be reached here: no ad is ever loaded, so every
 * interstitial reports onFailed().
 */
package com.evranix.learndraw.cartoonsfree.ads;

import android.app.Activity;

public class AdsManager {

    public static void showInterstitial(Activity activity, InterstitialListener listener) {
        listener.onFailed();
    }

    public interface InterstitialListener {
        void onClose();

        void onFailed();
    }
}
