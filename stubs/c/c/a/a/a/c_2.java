// Stand-in for the billing library's billing processor. The store's billing service is not on this
// device, so it answers unpaid: a subscription fails and nothing is owned unless a test's own call
// adds it to an owned cache.
package c.c.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** The error code a purchase gets while billing is unavailable. */
    public static final int BILLING_UNAVAILABLE = 3;

    public final String licenseKey;
    public final c_3 handler;
    /** Owned subscriptions. */
    public final b_2 f = new b_2();
    /** Owned managed products. */
    public final b_2 products = new b_2();
    public boolean initialized;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    /** Whether the store's billing service is on the device. */
    public static boolean a(Context context) {
        return false;
    }

    /** Initialises, then tells the handler. */
    public void d() {
        initialized = true;
        handler.b();
    }

    public boolean e() {
        return initialized;
    }

    /** Loads the owned purchases from the store, which has none to give. */
    public boolean h() {
        return false;
    }

    /** Subscribes to the product; unpaid, the handler gets an error and nothing becomes owned. */
    public boolean a(Activity activity, String productId) {
        handler.a(BILLING_UNAVAILABLE, null);
        return false;
    }

    public List<String> f() {
        return new ArrayList<>(products.owned);
    }

    public List<String> g() {
        return new ArrayList<>(f.owned);
    }

    /** A cache of owned product ids. */
    public static class b_2 {
        public final List<String> owned = new ArrayList<>();

        public boolean a(String productId) {
            return owned.contains(productId);
        }
    }

    /** The billing handler. */
    public interface c_3 {
        void a(String productId, g_2 details);

        void a(int errorCode, Throwable error);

        void b();

        void a();
    }
}
