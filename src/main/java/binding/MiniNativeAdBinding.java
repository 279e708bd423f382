/*
 * Pairs a Google Mobile Ads NativeAdView with a placeholder view and stores both as passed;
 * showing, hiding or filling either one is left to the caller.
 */
package binding;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Views of view_mini_native_ad: the ad frame and the placeholder shown until an ad is bound.
 */
public final class MiniNativeAdBinding {
    public final NativeAdView adView;
    public final View adPlaceholder;

    public MiniNativeAdBinding(NativeAdView adView, View adPlaceholder) {
        this.adView = adView;
        this.adPlaceholder = adPlaceholder;
    }
}
