/*
 * Imports the Google Mobile Ads frame under the alias AdFrame, since it shares this class's simple
 * name. Construction finds the four asset views and registers them with the frame. bindNativeAd
 * then copies the ad's texts and icon into those views, hands the ad to the frame and shows the
 * slot. setNativeAd only forwards to bindNativeAd.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import ixvelio.app.remove.R
import com.google.android.gms.ads.nativead.NativeAdView as AdFrame

/**
 * A native-ad slot (layout view_native_ad): headline, body, call to action and icon inside the ad
 * frame. Layouts keep it GONE until an ad is bound, which shows it.
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val adFrame: AdFrame
    private val headline: TextView
    private val body: TextView
    private val callToAction: Button
    private val icon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_native_ad, this, true)
        // Each !! turns a view missing from view_native_ad into an exception here, at
        // construction, instead of later at binding.
        adFrame = findViewById(R.id.nativeAdFrame)!!
        headline = findViewById(R.id.tvNativeAdHeadline)!!
        body = findViewById(R.id.tvNativeAdBody)!!
        callToAction = findViewById(R.id.btnNativeAdCallToAction)!!
        icon = findViewById(R.id.ivNativeAdIcon)!!
        adFrame.headlineView = headline
        adFrame.bodyView = body
        adFrame.callToActionView = callToAction
        adFrame.iconView = icon
    }

    /** Fills the asset views from [ad], hands the ad to the ad frame and shows the slot. */
    fun bindNativeAd(ad: NativeAd) {
        headline.text = ad.headline
        body.text = ad.body
        callToAction.text = ad.callToAction
        // An ad without an icon clears the icon view, so the previous ad's icon does not stay.
        icon.setImageDrawable(ad.icon?.drawable)
        // The asset views are registered in init, before any ad is handed over, so the frame
        // already knows which views belong to the ad.
        adFrame.setNativeAd(ad)
        visibility = View.VISIBLE
    }

    /** Same as [bindNativeAd]. */
    fun setNativeAd(ad: NativeAd) {
        bindNativeAd(ad)
    }
}
