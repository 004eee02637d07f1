// Stand-in for the store's in-app billing service interface. The store is not on this device: its
// purchases are empty unless a test adds some.
package c.b.b.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface a_2 {
    Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class a_3 {
        public static a_2 a(IBinder binder) {
            return binder == null ? null : new a_4(binder);
        }

        public static class a_4 implements a_2 {
            public static final ArrayList<String> items = new ArrayList<>();
            public static final ArrayList<String> purchaseData = new ArrayList<>();
            public static final ArrayList<String> signatures = new ArrayList<>();
            public final IBinder binder;

            public a_4(IBinder binder) {
                this.binder = binder;
            }

            /**
             * Returns the same lists whatever the type or token, and no continuation token. The
             * Play billing service returns only purchases of the requested type.
             */
            @Override
            public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", 0);
                bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(items));
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
                bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
                return bundle;
            }
        }
    }
}
