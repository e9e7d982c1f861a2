/*
 * Ad listener that calls the activity's showInterstitialAd as soon as an ad finishes loading.
 */
package com.galretec;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {
    private MainActivity activity;

    AdLoadListener(MainActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.showInterstitialAd();
    }
}
