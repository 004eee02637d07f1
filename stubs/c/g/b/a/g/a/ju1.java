// Stand-in for the ad SDK's wrapper of an ad listener.
package c.g.b.a.g.a;

import com.google.android.gms.ads.AdListener;

public class ju1 {
    public final AdListener a;

    public ju1(AdListener listener) {
        a = listener;
    }
}
