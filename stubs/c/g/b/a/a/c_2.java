// Stand-in for the ad SDK's native ad loader: a load hands one native ad to the loaded listener.
package c.g.b.a.a;

import android.content.Context;

import c.g.b.a.a.n.j_2;
import c.g.b.a.g.a.ov1;

public class c_2 {
    public final ov1 builder;

    public c_2(Context context, ov1 builder) {
        this.builder = builder;
    }

    public void a(d_2 request) {
        if (builder.loadedListener != null) {
            builder.loadedListener.a.a(new j_2());
        }
    }
}
