// Stand-in for the ad SDK's wrapper of native ad options.
package c.g.b.a.g.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class i_2 {
    public final NativeAdOptions a;

    public i_2(NativeAdOptions options) {
        a = options;
    }
}
