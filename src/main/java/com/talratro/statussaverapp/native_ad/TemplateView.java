/*
 * A FrameLayout that keeps the NativeAdStyles and UnifiedNativeAd passed to its setters as plain
 * references. Neither setter redraws the view or adds a child, so setting them changes nothing on
 * screen by itself.
 */
package com.talratro.statussaverapp.native_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ad.NativeAdStyles;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds the native ad that RecentFragment loads, with its styles.
 */
public class TemplateView extends FrameLayout {

    public NativeAdStyles styles;
    public UnifiedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeAdStyles styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
