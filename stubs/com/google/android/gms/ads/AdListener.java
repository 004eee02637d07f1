// Stand-in for the ad SDK's ad listener: each callback does nothing until a subclass overrides it.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's listener, this one has no onAdLoaded or onAdOpened.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
