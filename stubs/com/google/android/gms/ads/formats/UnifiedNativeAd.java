// Stand-in for the ad SDK's native ad.
package com.google.android.gms.ads.formats;

/**
 * The SDK's class is abstract and carries the ad's assets; this one is empty.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
