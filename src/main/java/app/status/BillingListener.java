/*
 * Receives billing callbacks and passes them on to MainActivity. Two of them end in syncRemoveAds,
 * and the purchase callback restarts the activity.
 */
package app.status;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import c.c.a.a.a.g_2;

import com.talratro.statussaverapp.MainActivity;

public class BillingListener implements c.c.a.a.a.c_2.c_3 {
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String productId, g_2 detailsInfo) {
        Toast.makeText(activity, "onProductPurchased: " + productId,
                Toast.LENGTH_SHORT).show();
        // The activity relaunches itself and finishes, and only afterwards is handlePurchase
        // called with this old instance.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        MainActivity.handlePurchase(activity);
    }

    @Override
    public void a(int errorCode, Throwable error) {

    }

    @Override
    public void b() {
        // isActive is set first, so syncRemoveAds sees the activity as active.
        activity.isActive = true;
        activity.syncRemoveAds();
    }

    @Override
    public void a() {
        for (String productId : activity.billingHelper.f()) {
            Log.d("iabv3", "Owned Managed Product: " + productId);
        }
        for (String productId : activity.billingHelper.g()) {
            Log.d("iabv3", "Owned Subscription: " + productId);
        }
        activity.syncRemoveAds();
    }
}
