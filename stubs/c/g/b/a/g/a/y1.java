// Stand-in for the ad SDK's wrapper of a native ad loaded listener.
package c.g.b.a.g.a;

import c.g.b.a.a.n.j_2;

public class y1 {
    public final j_2.b_2 a;

    public y1(j_2.b_2 listener) {
        a = listener;
    }
}
