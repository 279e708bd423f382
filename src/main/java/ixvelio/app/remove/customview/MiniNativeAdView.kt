/*
 * Inflates the ad layout and finds its ad frame and placeholder. It registers the frame's asset
 * views with the Google Mobile Ads NativeAdView and keeps frame and placeholder in a
 * MiniNativeAdBinding for callers. showPlaceholder and hidePlaceholder switch between the two.
 * While the placeholder shows, the frame is INVISIBLE and so keeps its space in the layout; once
 * the ad shows, the placeholder is GONE and takes none.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import binding.MiniNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAdView
import ixvelio.app.remove.R

/**
 * A small native-ad slot: a placeholder until an ad is bound, then the ad frame. The ad frame's
 * headline, body, call-to-action and icon views are registered here, so callers only fill them.
 */
class MiniNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: MiniNativeAdBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mini_native_ad, this, true)
        // The !! throws at construction when the layout lacks either view, so the binding's adView
        // and adPlaceholder are never null.
        val adView = ViewBindings.findChildViewById<NativeAdView>(this, R.id.adView)!!
        val placeholder = ViewBindings.findChildViewById<View>(this, R.id.adPlaceholder)!!
        // These lookups are not asserted: an asset view missing from the layout leaves that
        // NativeAdView property null.
        adView.headlineView = ViewBindings.findChildViewById(adView, R.id.tvAdHeadline)
        adView.bodyView = ViewBindings.findChildViewById(adView, R.id.tvAdBody)
        adView.callToActionView = ViewBindings.findChildViewById(adView, R.id.btnAdCallToAction)
        adView.iconView = ViewBindings.findChildViewById(adView, R.id.ivAdIcon)
        binding = MiniNativeAdBinding(adView, placeholder)
    }

    /** Shows the placeholder in place of the ad. */
    fun showPlaceholder() {
        binding.adPlaceholder.visibility = View.VISIBLE
        binding.adView.visibility = View.INVISIBLE
    }

    /** Shows the bound ad in place of the placeholder. */
    fun hidePlaceholder() {
        binding.adPlaceholder.visibility = View.GONE
        binding.adView.visibility = View.VISIBLE
    }
}
