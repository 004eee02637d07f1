// Stand-in for the ad SDK's wrapper of an ad listener.
package c.g.b.a.g.a;

import c.g.b.a.a.b_2;

public class ju1 {
    public final b_2 a;

    public ju1(b_2 listener) {
        a = listener;
    }
}
