/*
 * Handles a tap on the high tier option of a PremiumTierSheet. It logs the same tier-tap event as
 * the top tier handler, tagged "high" with the sheet's session id. It proceeds only if HIGH is in
 * the constructor's quality list. Unlike the top tier handler, success runs the sheet's onConfirm
 * before dismissing, and the fallback toast carries tracking events.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import model.ImageQuality
import ixvelio.app.remove.R
import toast.AppToast
import tracking.TrackingEvent

class HighTierClickListener(
    private val sheet: PremiumTierSheet,
    private val availableQualities: List<ImageQuality>
) : View.OnClickListener {
        override fun onClick(view: View) {
            val sessionId = sheet.sessionId

            val params = Bundle()
            params.putString("session_id", sessionId ?: "")
            params.putAll(bundleOf("tier" to "high"))
            Firebase.analytics.logEvent("POPUP_SELECT_TIER_TAP", params)
            if(availableQualities.contains(ImageQuality.HIGH)) {
                // A null onConfirm is skipped, and the sheet still closes.
                sheet.onConfirm?.invoke()
                sheet.dismiss()
            } else {
                // The image is too small for this tier
                AppToast.Builder().apply {
                    setDuration(3)
                    message = sheet.getString(R.string.toast_small_image)
                    icon = R.drawable.ic_information_circle
                    // These three events let the toast report its launch, its automatic dismissal
                    // and a close tap separately.
                    launchTracking = TrackingEvent("TOAST_IMAGE_SIZE_SMALL_LAUNCH")
                    autoDismissTracking = TrackingEvent("TOAST_IMAGE_SIZE_SMALL_AUTO_DISMISS")
                    closeTracking = TrackingEvent("TOAST_IMAGE_SIZE_SMALL_TAP_CLOSE")
                }
                    .build()
                    .show(sheet.requireActivity(), sheet.view?.rootView as ViewGroup)

            }
        }
    }
