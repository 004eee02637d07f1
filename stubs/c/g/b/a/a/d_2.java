// Stand-in for the ad SDK's ad request (the real SDK cannot be had here).
package c.g.b.a.a;

import android.os.Bundle;

public class d_2 {
    /** The request's parameters, as an interstitial's load takes them. */
    public final Bundle a;

    public d_2(Bundle parameters) {
        a = parameters;
    }

    /** The request builder. */
    public static class a_2 {
        public d_2 a() {
            return new d_2(new Bundle());
        }
    }
}
