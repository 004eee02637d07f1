/*
 * Passes the c_2.c_3 callbacks on to GoProActivity: a(String, g_2), b() and a() each call
 * GoProActivity.syncAdsPreference on the activity given at construction, so the stored "removeads"
 * flag is rewritten after every one of them.
 */
package app.status.core.billing;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g_2;

import com.talratro.statussaverapp.ui.GoProActivity;

/**
 * GoProActivity's billing handler: each answer from billing brings "removeads" up to date.
 */
public class BillingListener implements c_2.c_3 {
    public final GoProActivity activity;

    public BillingListener(GoProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String productId, g_2 details) {
        GoProActivity.syncAdsPreference(activity);
    }

    @Override
    public void a(int errorCode, Throwable error) {

    }

    @Override
    public void b() {
        GoProActivity.syncAdsPreference(activity);
    }

    @Override
    public void a() {
        GoProActivity.syncAdsPreference(activity);
    }
}
