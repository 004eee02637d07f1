// Stand-in for the ad SDK's native ad loader: a load hands one native ad to the loaded listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import c.g.b.a.g.a.ov1;

public class AdLoader {
    public final ov1 builder;

    public AdLoader(Context context, ov1 builder) {
        this.builder = builder;
    }

    /**
     * Delivers an ad at once and never fails. The SDK's loader fetches asynchronously and can
     * fail.
     */
    public void loadAd(AdRequest request) {
        if (builder.loadedListener != null) {
            builder.loadedListener.a.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        }
    }
}
