// Stand-in for the ad SDK's client registry: hv1.i.b makes native ad loader builders.
package c.g.b.a.g.a;

import android.content.Context;

public class hv1 {
    public static final hv1 i = new hv1();
    public final b_2 b = new b_2();

    public static class b_2 {
        public ov1 a(Context context, String adUnitId, u7 adapterCreator) {
            return new ov1(adUnitId);
        }
    }
}
