package app.status.core.billing;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.talratro.statussaverapp.ui.GoProActivity;

/**
 * GoProActivity's billing handler: each answer from billing brings "removeads" up to date.
 */
public class BillingListener implements BillingProcessor.IBillingHandler {
    public final GoProActivity activity;

    public BillingListener(GoProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        GoProActivity.syncAdsPreference(activity);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        GoProActivity.syncAdsPreference(activity);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        GoProActivity.syncAdsPreference(activity);
    }
}
