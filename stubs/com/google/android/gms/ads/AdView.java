// Stand-in for the ad SDK's banner view: it takes a request and has nothing to draw.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request. */
    public void loadAd(AdRequest request) {
        // Only stores the request, while the SDK's AdView fetches and shows a banner.
        this.request = request;
    }
}
