/*
 * Shows a bottom sheet for choosing among Standard, High and Best image tiers. Each tier's text is
 * enabled from the quality names passed in the arguments, and each row is shown according to
 * PremiumState's quality options. Clicks go to listener objects that receive this sheet and call
 * one of its three callbacks, which the host sets beforehand. A sale badge follows the discount
 * count from the ImageCallProcessor view model. Every dismissal logs a close event tagged with the
 * session ID from the arguments, and the layout is bound lazily and reused by onCreateView.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.removebg.PremiumState
import binding.ImageSelectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.getViewModel
import model.ImageQuality
import ixvelio.app.remove.R
import util.isTrue
import util.launchInLifecycle

class PremiumTierSheet() : BottomSheetDialogFragment() {

    companion object {
        /**
         * Key for a string array of ImageQuality constant names; each must match a constant
         * exactly, since onViewCreated maps them with valueOf.
         */
        const val ARG_IMAGE_QUALITIES = "ARG_IMAGE_QUALITIES"
        const val ARG_SESSION_ID = "ARG_SESSION_ID"
        const val DEFAULT_FLAG = 0
    }

    /**
     * Read lazily from the arguments, falling back to an empty string when there are no arguments
     * or no session entry; only onDismiss uses it.
     */
    val sessionId: String by lazy {
        arguments?.getString(ARG_SESSION_ID) ?: ""
    }

    // Binds every view of the layout by hand and reports the first one that is missing.
    val binding: ImageSelectionBinding by lazy {
        // Inflated detached, with no parent, for onCreateView to return.
        val view = layoutInflater.inflate(R.layout.download_image_selection_dialog, null, false)
        // Each lookup first records its ID in missingId. When findChildViewById returns null and
        // return@bind exits, the throw reports that view, so a missing tvSale yields a message
        // naming tvSale.
        var missingId = R.id.divider
        run bind@{
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: return@bind
            missingId = R.id.divider2
            val divider2 = ViewBindings.findChildViewById<View>(view, R.id.divider2) ?: return@bind
            missingId = R.id.divider3
            val divider3 = ViewBindings.findChildViewById<View>(view, R.id.divider3) ?: return@bind
            missingId = R.id.ibClose
            val ibClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibClose) ?: return@bind
            missingId = R.id.ivBestIcon
            val ivBestIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBestIcon) ?: return@bind
            missingId = R.id.ivIcon
            val ivIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivIcon) ?: return@bind
            missingId = R.id.ivIconStandard
            val ivIconStandard = ViewBindings.findChildViewById<ImageView>(view, R.id.ivIconStandard) ?: return@bind
            missingId = R.id.ivProBadge
            val ivProBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.ivProBadge) ?: return@bind
            missingId = R.id.textActionStandard
            val textActionStandard = ViewBindings.findChildViewById<TextView>(view, R.id.textActionStandard) ?: return@bind
            missingId = R.id.textBestQuality
            val textBestQuality = ViewBindings.findChildViewById<TextView>(view, R.id.textBestQuality) ?: return@bind
            missingId = R.id.textDescriptionBest
            val textDescriptionBest = ViewBindings.findChildViewById<TextView>(view, R.id.textDescriptionBest) ?: return@bind
            missingId = R.id.textDescriptionHigh
            val textDescriptionHigh = ViewBindings.findChildViewById<TextView>(view, R.id.textDescriptionHigh) ?: return@bind
            missingId = R.id.textDescriptionStandard
            val textDescriptionStandard = ViewBindings.findChildViewById<TextView>(view, R.id.textDescriptionStandard) ?: return@bind
            missingId = R.id.textHighQuality
            val textHighQuality = ViewBindings.findChildViewById<TextView>(view, R.id.textHighQuality) ?: return@bind
            missingId = R.id.tvSale
            val tvSale = ViewBindings.findChildViewById<TextView>(view, R.id.tvSale) ?: return@bind
            missingId = R.id.tvSelectQuality
            val tvSelectQuality = ViewBindings.findChildViewById<TextView>(view, R.id.tvSelectQuality) ?: return@bind
            missingId = R.id.vBestQuality
            val vBestQuality = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vBestQuality) ?: return@bind
            missingId = R.id.vHighQuality
            val vHighQuality = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vHighQuality) ?: return@bind
            missingId = R.id.vStandardQuality
            val vStandardQuality = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vStandardQuality) ?: return@bind
            // All nineteen views were found, so return@lazy makes this the lazy value and the
            // throw is not reached.
            return@lazy ImageSelectionBinding(
                view as ConstraintLayout,
                divider, divider2, divider3, ibClose, ivBestIcon,
                ivIcon, ivIconStandard, ivProBadge, textActionStandard, textBestQuality,
                textDescriptionBest, textDescriptionHigh, textDescriptionStandard, textHighQuality, tvSale,
                tvSelectQuality, vBestQuality, vHighQuality, vStandardQuality
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Koin resolves the view model on first access, in the discount collection below.
     */
    private val viewModel: ImageCallProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ImageCallProcessor>()
    }
    var onConfirm: (() -> Unit)? = null
    @JvmField
    var onCancel: (() -> Unit)? = null
    var onDismissCallback: ((Dialog) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the argument the list is empty, so High and Best below are disabled and the
        // disabled badge is shown. A name that is no ImageQuality constant makes valueOf throw
        // IllegalArgumentException here.
        val imageQualities =
            arguments?.getStringArray(ARG_IMAGE_QUALITIES)?.map { ImageQuality.valueOf(it) }
                ?: emptyList()

        // Enabling depends only on the passed qualities, and the Standard text is left untouched.
        // For qualities [STANDARD, HIGH], High is enabled and Best disabled.
        binding.textHighQuality.isEnabled = imageQualities.contains(ImageQuality.HIGH)
        binding.textBestQuality.isEnabled = imageQualities.contains(ImageQuality.BEST)

        // The badge uses the regular pro icon only when BEST is available, otherwise its disabled
        // variant.
        binding.proBadge.setImageResource(
            if (imageQualities.contains(ImageQuality.BEST))
                R.drawable.ic_pro_badge
            else
                R.drawable.ic_pro_badge_disabled
        )

        // Row visibility comes from PremiumState, independent of the passed qualities, so a row
        // can be visible while its text is disabled.
        binding.vBestQuality.isVisible = isTrue(PremiumState.qualityOptions().pro)
        binding.vHighQuality.isVisible = isTrue(PremiumState.qualityOptions().high)
        binding.vStandardQuality.isVisible = isTrue(PremiumState.qualityOptions().standard)

        // Closes without calling any tier callback; onDismiss still logs the close event.
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Standard runs onCancel, High onConfirm and Best onDismissCallback; an unavailable tier
        // shows a toast and the sheet stays open.
        binding.vStandardQuality.setOnClickListener(PopupClickListener2(this, 0))
        // The High and Best listeners are handed the parsed qualities; the Standard listener is
        // not.
        binding.vHighQuality.setOnClickListener(HighTierClickListener(this, imageQualities))
        binding.vBestQuality.setOnClickListener(BestTierClickListener(this, imageQualities))

        launchInLifecycle {
            // A discount of 0 hides tvSale, and any positive count shows it with
            // premium_plan_badge_sale formatted from that count. collectLatest abandons an older
            // value when a newer one arrives.
            viewModel.saleCount.collectLatest { discount ->
                binding.tvSale.isVisible = discount > 0
                binding.tvSale.text = getString(R.string.premium_plan_badge_sale, discount)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs whenever the dialog closes, including through the close button. The event carries
        // sessionId, which is empty when no ID was passed.
        val bundle = Bundle()
        bundle.putString("session_id", sessionId)
        Firebase.analytics.logEvent("POPUP_SELECT_TIER_CLOSE", bundle)
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Themed with ActionSheetStyle rather than the default bottom-sheet theme.
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

}
