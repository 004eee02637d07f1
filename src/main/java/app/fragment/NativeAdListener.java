package app.fragment;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.talratro.statussaverapp.R;

/**
 * Bound to one RecentFragment. onAdFailedToLoad hides its native ad view and logs the code.
 */
public class NativeAdListener extends AdListener {

    public final RecentFragment fragment;

    public NativeAdListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // Looked up from the fragment's view: nativeAdView is still null when no ad has loaded yet.
        fragment.rootView.findViewById(R.id.adview).setVisibility(View.GONE);
        Log.e("Error", "is " + error);
    }
}
