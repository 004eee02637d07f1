// Stand-in for the ad SDK's ad listener: each callback does nothing until a subclass overrides it.
package c.g.b.a.a;

public class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with the error code. */
    public void a(int errorCode) {
    }
}
