// Stand-in for the ad SDK's native ad options.
package c.g.b.a.a.n;

public class c_2 {
    /** The options builder. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
