/*
 * Offers a monthly subscription and works out whether ads should be removed. onCreate binds to
 * Google Play's in-app billing service, and serviceConnection wraps the binder it receives into
 * billingService. onCreate also sets up billingProcessor with a BillingListener, and tapping the
 * text view starts the purchase flow for "monthlysubscribtion". isProductPurchased reads the
 * subscription purchases returned by getPurchases, and syncAdsPreference stores that answer in the
 * shared "removeads" preference, which ImageActivity reads. Because binding is asynchronous,
 * billingService is null until onServiceConnected runs and again after a disconnect.
 */
package com.talratro.statussaverapp.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.TextView;

import app.status.core.billing.BillingListener;
import app.prefs.Prefs;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a_2;
import c.c.a.a.a.c_2;

import com.talratro.statussaverapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoProActivity extends AppCompatActivity {

    public TextView goProTextView;
    public c_2 billingProcessor;
    public a_2 billingService;
    public boolean isPremium;

    /**
     * Keeps billingService in step with the binding: set when the connection comes up, cleared
     * when it drops.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            billingService = a_2.a_3.a(service);
        }
    };

    /**
     * Runs the full purchase check and writes the result under "removeads"; apply() commits to
     * memory at once and writes to disk in the background.
     */
    public static void syncAdsPreference(GoProActivity context)
    {
        Log.e("Checkk","" + "is " + (context.billingProcessor.f.a("monthlysubscribtion")));
        Prefs.instance.preferences.edit().putBoolean("removeads", context.isProductPurchased("monthlysubscribtion")).apply();

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_go_pro);

        goProTextView = findViewById(R.id.text_view_go_pro);

        //prepare service
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limiting the implicit bind intent to the Play Store package is required, because newer
        // Android versions reject bindService with an implicit intent.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (!c_2.a(this)) {
            Log.e("Error Billing" ,"Not");
        }

        billingProcessor = new c_2(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY", new BillingListener(GoProActivity.this));

        billingProcessor.d();
        billingProcessor.h();

        goProTextView.setOnClickListener((view)-> {

                billingProcessor.a(GoProActivity.this, "monthlysubscribtion");

        });


    }

    /**
     * Returns true when a purchase whose productId matches is auto-renewing, or is at most 30 days
     * old; it returns false when the bundle is null, the response code is not 0, or the list is
     * null or empty.
     */
    public Boolean isProductPurchased(String productId)
    {
        if (!billingProcessor.f.a("monthlysubscribtion")) {
            return false;
        }

        Bundle bundle = getPurchases();
        if(bundle == null) return  false;
        // A RESPONSE_CODE of 0 is the billing API's success result; any other code falls through
        // to false.
        if(bundle.getInt("RESPONSE_CODE") == 0)
        {
            ArrayList ownedSkus =  null;
            ArrayList  purchaseDataList =  null;
            ArrayList  signatureList =  null;
            String  continuationToken =  null;

            // The three lists run in parallel, so index i in each one describes the same purchase.
            ownedSkus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            continuationToken =  bundle.getString("INAPP_CONTINUATION_TOKEN");

            if(purchaseDataList == null) return false;
            if(purchaseDataList.size() == 0) return false;
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = (String) purchaseDataList.get(i);
                String signature = (String) signatureList.get(i);
                String sku = (String) ownedSkus.get(i);
                JSONObject object = null;
                try {
                    object = new JSONObject(purchaseData);
                    // The first entry whose productId matches decides the result, and later
                    // entries are never examined.
                    if(object.getString("productId").equals(productId)){

                       boolean flag = Boolean.valueOf(object.getBoolean("autoRenewing"));
                        if(flag)
                        {
                            Long today_date_long = System.currentTimeMillis()/1000;
                            Long product_date_long = (object.getLong("purchaseTime"))/1000;
                            return true;
                        }else {
                            Long today_date_long = System.currentTimeMillis() / 1000;
                            Long product_date_long = (object.getLong("purchaseTime")) / 1000;
                            // Both sides are in seconds, and 60*60*24*30 = 2,592,000 seconds,
                            // which is 30 days. Example: purchaseTime 1,000,000,000 ms becomes
                            // 1,000,000 s, so the limit is 3,592,000 s; a current time of
                            // 3,000,000 s gives true, and 4,000,000 s gives false.
                            if(today_date_long <= product_date_long + 60*60*24*30L) return true;
                            return false;
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns null when billing is not enabled or the call throws. An exception here includes a
     * null billingService before binding completes, which the catch turns into null, and callers
     * treat null as not purchased.
     */
    public Bundle getPurchases() {

        boolean isBillingEnabled = billingProcessor.e();
        if(!isBillingEnabled)
        {
            return null;
        }

        try {
            return ((a_2.a_3.a_4) billingService).a(3, getApplicationContext().getPackageName(), "subs", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bindService from onCreate so the connection is not leaked when the activity
        // goes away.
        unbindService(serviceConnection);
    }
}
