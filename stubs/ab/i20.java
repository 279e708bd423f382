// Stand-in for Google Mobile Ads (play-services-ads, its shrunk NativeAd.Image implementation): the
// icon image of a native ad, its drawable in field b. No ad is served here, so none is ever made.
package ab;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class i20 extends NativeAd.Image {
    public final Drawable b;

    public i20(Drawable drawable) {
        this.b = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return b;
    }
}
