/*
 * Ad listener that asks the given Service to show its interstitial once an ad finishes loading, so
 * showing waits for the load to complete.
 */
package com.galretec;

import com.google.android.gms.ads.AdListener;

final class ServiceAdLoadListener extends AdListener {

    private Service service;

    ServiceAdLoadListener(Service service) {
        this.service = service;
    }

    @Override
    public final void onAdLoaded() {

        service.showInterstitialAd();

    }
}
