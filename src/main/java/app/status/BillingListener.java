package app.status;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.talratro.statussaverapp.MainActivity;

public class BillingListener implements BillingProcessor.IBillingHandler {
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails detailsInfo) {
        Toast.makeText(activity, "onProductPurchased: " + productId,
                Toast.LENGTH_SHORT).show();
        // Relaunches MainActivity and finishes this instance so the screen is rebuilt;
        // handlePurchase then runs on the finishing activity.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        MainActivity.handlePurchase(activity);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        activity.isActive = true;
        activity.syncRemoveAds();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // These loops only log the owned ids; syncRemoveAds runs afterwards either way.
        for (String productId : activity.billingHelper.listOwnedProducts()) {
            Log.d("iabv3", "Owned Managed Product: " + productId);
        }
        for (String productId : activity.billingHelper.listOwnedSubscriptions()) {
            Log.d("iabv3", "Owned Subscription: " + productId);
        }
        activity.syncRemoveAds();
    }
}
