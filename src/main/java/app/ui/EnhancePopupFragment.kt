/*
 * Shows a bottom sheet with two choices, hands the chosen one to a TierSelectionListener, and
 * keeps a sale title in step with a discount count from the ImageCallProcessor view model. The
 * layout is bound lazily once per fragment instance, and onCreateView returns that root.
 * onViewCreated then wires the two clicks, logs a launch event and starts collecting the discount.
 * Each click dismisses the sheet first and then calls the listener, so if listener is still null
 * at that moment only the dismissal happens.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import binding.ActionPanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.R
import util.launchInLifecycle

class EnhancePopupFragment() : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // Binds every view of the layout by hand and reports the first one that is missing.
    val binding: ActionPanelBinding by lazy {
        // Inflated with no parent and attachToRoot false, so the returned root stays detached
        // until onCreateView hands it to the fragment.
        val view = layoutInflater.inflate(R.layout.download_remove_bg_image_selection_dialog, null, false)
        // missingId always holds the ID being looked up. When a lookup returns null, return@bind
        // leaves the run block and the throw below reports that ID. If ivIcon is absent, for
        // example, missingId is R.id.ivIcon at that moment and the message names it.
        var missingId = R.id.divider
        run bind@{
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: return@bind
            missingId = R.id.divider2
            val divider2 = ViewBindings.findChildViewById<View>(view, R.id.divider2) ?: return@bind
            missingId = R.id.ivBestIcon
            val ivBestIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBestIcon) ?: return@bind
            missingId = R.id.ivIcon
            val ivIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivIcon) ?: return@bind
            missingId = R.id.ivProBadge
            val ivProBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.ivProBadge) ?: return@bind
            missingId = R.id.textBestQuality
            val textBestQuality = ViewBindings.findChildViewById<TextView>(view, R.id.textBestQuality) ?: return@bind
            missingId = R.id.textDescriptionBest
            val textDescriptionBest = ViewBindings.findChildViewById<TextView>(view, R.id.textDescriptionBest) ?: return@bind
            missingId = R.id.textDescriptionFree
            val textDescriptionFree = ViewBindings.findChildViewById<TextView>(view, R.id.textDescriptionFree) ?: return@bind
            missingId = R.id.textFree
            val textFree = ViewBindings.findChildViewById<TextView>(view, R.id.textFree) ?: return@bind
            missingId = R.id.tvFreeBadge
            val tvFreeBadge = ViewBindings.findChildViewById<TextView>(view, R.id.tvFreeBadge) ?: return@bind
            missingId = R.id.tvSale
            val tvSale = ViewBindings.findChildViewById<TextView>(view, R.id.tvSale) ?: return@bind
            missingId = R.id.vFree
            val vFree = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vFree) ?: return@bind
            missingId = R.id.vPro
            val vPro = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vPro) ?: return@bind
            // Reaching this line means all thirteen views were found; return@lazy makes this
            // binding the lazy value, so the throw below is skipped.
            return@lazy ActionPanelBinding(
                view as ConstraintLayout, divider,
                divider2, ivBestIcon, ivIcon, ivProBadge, textBestQuality, textDescriptionBest,
                textDescriptionFree, textFree, tvFreeBadge, tvSale, vFree,
                vPro
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Koin resolves the view model on first use, which here is the discount collection in
     * onViewCreated; the synchronized lazy keeps one instance per fragment.
     */
    private val viewModel: ImageCallProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ImageCallProcessor>()
    }

    @JvmField
    var listener: TierSelectionListener? = null

    interface TierSelectionListener {
        fun onFirstAction()
        fun onSecondAction()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because binding is lazy, repeated calls return the same inflated root rather than
        // inflating again.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dismiss() runs before the callback, so the listener is called while the sheet is already
        // closing.
        binding.contentPanel.setOnClickListener {
            dismiss()
            listener?.onFirstAction()
        }

        binding.footerPanel.setOnClickListener {
            dismiss()
            listener?.onSecondAction()
        }

        // Logged on every onViewCreated with an empty parameter bundle.
        Firebase.analytics.logEvent("POPUP_ENHANCE_SELECT_TIER_LAUNCH", Bundle())

        launchInLifecycle {
            // collectLatest drops work on an older discount when a newer one arrives. A discount
            // of 0 hides the title and 20 shows it; the text is formatted in both cases.
            viewModel.saleCount.collectLatest { discount ->
                binding.title.isVisible = discount > 0
                binding.title.text = getString(R.string.premium_plan_badge_sale, discount)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Applies ActionSheetStyle instead of the default bottom-sheet theme.
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

}
