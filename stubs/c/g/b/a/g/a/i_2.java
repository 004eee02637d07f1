// Stand-in for the ad SDK's wrapper of native ad options.
package c.g.b.a.g.a;

import c.g.b.a.a.n.c_2;

public class i_2 {
    public final c_2 a;

    public i_2(c_2 options) {
        a = options;
    }
}
