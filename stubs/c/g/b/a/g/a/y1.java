// Stand-in for the ad SDK's wrapper of a native ad loaded listener.
package c.g.b.a.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class y1 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public y1(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        a = listener;
    }
}
