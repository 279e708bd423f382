/*
 * Handles a tap on the top tier option of a PremiumTierSheet. It logs a tier-tap analytics event
 * tagged "pro" with the sheet's session id. It then either closes the sheet or shows a toast,
 * depending only on whether the constructor's quality list contains BEST.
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

class BestTierClickListener(
    private val sheet: PremiumTierSheet,
    private val availableQualities: List<ImageQuality>
) : View.OnClickListener {
        override fun onClick(view: View) {
            val sessionId = sheet.sessionId

            val params = Bundle()
            // A null session id is logged as an empty string, so the parameter is always present.
            params.putString("session_id", sessionId ?: "")
            params.putAll(bundleOf("tier" to "pro"))
            Firebase.analytics.logEvent("POPUP_SELECT_TIER_TAP", params)
                if (availableQualities.contains(ImageQuality.BEST)) {
                // The dismiss callback gets the sheet's current dialog before dismiss() runs; if
                // the dialog or the callback is null, the callback is skipped.
                sheet.dialog?.let { sheet.onDismissCallback?.invoke(it) }
                sheet.dismiss()
            } else {
                // The image is too small for this tier
                AppToast.Builder().apply {
                    setDuration(3)
                    message = sheet.getString(R.string.toast_small_image)
                    icon = R.drawable.ic_information_circle
                }
                    .build()
                    .show(sheet.requireActivity(), sheet.view?.rootView as ViewGroup)
            }
        }
    }
