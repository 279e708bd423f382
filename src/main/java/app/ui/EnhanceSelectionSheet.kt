/*
 * Shows a bottom sheet with two enhancement tiers and reports the choice to a SelectionListener.
 * Tapping either option dismisses the sheet first, then calls onHighTierSelected or
 * onBestTierSelected. While the fragment is resumed, it watches the view model's sale count and
 * shows the sale badge only when the count is positive. On attach, the host becomes the listener
 * if it implements the interface.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import binding.ActionSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import util.launchWhenResumedLifecycleScope

class EnhanceSelectionSheet : BottomSheetDialogFragment() {

    interface SelectionListener {
        fun onHighTierSelected()
        fun onBestTierSelected()
    }

    companion object {
        /**
         * Stores the feature name under the "Feature" argument key; nothing in this class reads it
         * back.
         */
        fun newInstance(feature: String = "Enhance"): EnhanceSelectionSheet {
            val args = Bundle().apply {
                putString("Feature", feature)
            }
            return EnhanceSelectionSheet().apply {
                arguments = args
            }
        }
    }

    /**
     * Exposed as a plain field, so a caller can set it before showing the sheet when the host is
     * not a SelectionListener.
     */
    @JvmField
    var listener: SelectionListener? = null


    private val viewModel by viewModel<ImageCallProcessor>()


    /**
     * Lazy so the binding is inflated once, on first access in onCreateView, and the same views
     * are reused in onViewCreated.
     */
    private val binding by lazy {
        ActionSheetBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keep the previous listener when the host does not implement it
        if (context is SelectionListener) {
            listener = context
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.vFree.setOnClickListener {
            // Dismissing while allowing state loss means a tap that arrives after state is saved
            // does not throw.
            dismissAllowingStateLoss()
            listener?.onHighTierSelected()
        }

        binding.vPro.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onBestTierSelected()
        }

        Firebase.analytics.logEvent("POPUP_ENHANCE_SELECT_TIER_LAUNCH", Bundle())

        launchWhenResumedLifecycleScope {
            // collectLatest always applies the newest count. For example, 0 hides the badge and 3
            // shows it with the formatted sale text.
            viewModel.saleCount.collectLatest {
                binding.tvSale.isVisible = it > 0
                binding.tvSale.text = getString(R.string.premium_plan_badge_sale, it)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }
}
