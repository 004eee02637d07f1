// Stand-in for the ad SDK's native ad.
package c.g.b.a.a.n;

public class j_2 {
    /** Receives a loaded native ad. */
    public interface b_2 {
        void a(j_2 nativeAd);
    }
}
