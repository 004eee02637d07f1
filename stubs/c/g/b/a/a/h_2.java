// Stand-in for the ad SDK's interstitial ad. Loading makes an ad ready; showing it reports it
// closed at once, so what waits behind the ad still runs.
package c.g.b.a.a;

import android.content.Context;
import android.os.Bundle;

public class h_2 {
    public final a_2 a = new a_2();
    public String adUnitId;
    public b_2 listener;

    public h_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return a.loaded;
    }

    public class a_2 {
        public boolean loaded;

        /** Loads an ad for the request. */
        public void a(Bundle request) {
            loaded = true;
        }

        /** Shows the loaded ad, which the user closes at once. */
        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
