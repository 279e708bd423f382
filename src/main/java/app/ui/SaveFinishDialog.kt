/*
 * Shows a full-screen dialog after an image is saved. It previews the image, reports its
 * resolution and byte size, and offers share, rename, home, a premium upsell and up to four
 * service shortcuts; it can also fill in a preloaded native ad. The host sets the public
 * callbacks, imageUri, imageSize and savedName before the view is created, because onViewCreated
 * reads them once while wiring listeners and building the size text. The binding is built lazily,
 * and its first access happens in onCreateView. Later callbacks reuse that same instance.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings
import binding.SaveFinishBinding
import coil.load
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.imageview.ShapeableImageView
import app.removebg.PremiumState
import java.io.FileNotFoundException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.runBlocking
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.HorizontalToolItemView
import ixvelio.app.remove.customview.MiniNativeAdView
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

class SaveFinishDialog : DialogFragment() {
    @JvmField
    var onCloseCallback: (() -> Unit)? = null
    @JvmField
    var onHomeCallback: (() -> Unit)? = null
    /** Told when the dialog's button is tapped (ClickDispatcher kind 1). */
    @JvmField
    var onButtonClick: (() -> Unit)? = null
    /**
     * Called when the share text is tapped; the dialog stays open afterwards.
     */
    var onShareCallback: (() -> Unit)? = null
    @JvmField
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Receives savedName, or "image" when savedName is null.
     */
    var onSaveNameCallback: ((String) -> Unit)? = null
    /**
     * When null, the preview and size text are skipped and service taps do nothing.
     */
    var imageUri: Uri? = null
    /**
     * Width and height of the saved image; a missing value prints as 0, so a null pair shows
     * "0x0".
     */
    var imageSize: Pair<Int, Int>? = null
    var savedName: String? = null

    // Inflates the layout and binds every required child view
    val binding: SaveFinishBinding by lazy {
        val rootView = layoutInflater.inflate(R.layout.dialog_save_finish, null, false)
        // Holds the ID about to be looked up, so that the exception names the first view that is
        // missing. A failed lookup returns from run and falls through to the throw below.
        var missingId = R.id.btnClose
        run {
            val btnClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnClose) ?: return@run
            missingId = R.id.btnHome
            val btnHome = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnHome) ?: return@run
            // The root is a LinearLayout, so the root view itself serves as the container that
            // onViewCreated styles.
            val container = rootView as LinearLayout
            missingId = R.id.content_layout
            val contentLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.content_layout) ?: return@run
            missingId = R.id.imgNew
            val imgNew = ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgNew) ?: return@run
            missingId = R.id.imgResult
            val imgResult =
                ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.imgResult) ?: return@run
            missingId = R.id.imgSave
            val imgSave = ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgSave) ?: return@run
            missingId = R.id.ivAction
            val ivAction =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivAction) ?: return@run
            missingId = R.id.miniNativeAd
            val miniNativeAd =
                ViewBindings.findChildViewById<MiniNativeAdView>(rootView, R.id.miniNativeAd) ?: return@run
            missingId = R.id.rvServices
            val rvServices =
                ViewBindings.findChildViewById<EpoxyRecyclerView>(rootView, R.id.rvServices) ?: return@run
            missingId = R.id.status_bar
            val statusBar = ViewBindings.findChildViewById<View>(rootView, R.id.status_bar) ?: return@run
            missingId = R.id.suggested_tool1
            val suggestedTool1 =
                ViewBindings.findChildViewById<HorizontalToolItemView>(rootView, R.id.suggested_tool1)
                    ?: return@run
            missingId = R.id.suggested_tool2
            val suggestedTool2 =
                ViewBindings.findChildViewById<HorizontalToolItemView>(rootView, R.id.suggested_tool2)
                    ?: return@run
            missingId = R.id.tools_layout
            val toolsLayout =
                ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.tools_layout) ?: return@run
            missingId = R.id.tvAction
            val tvAction = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvAction) ?: return@run
            missingId = R.id.tvNewImage
            val tvNewImage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvNewImage) ?: return@run
            missingId = R.id.tvOutputSize
            val tvOutputSize =
                ViewBindings.findChildViewById<TextView>(rootView, R.id.tvOutputSize) ?: return@run
            missingId = R.id.tvSave
            val tvSave = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSave) ?: return@run
            missingId = R.id.tvShare
            val tvShare = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvShare) ?: return@run
            missingId = R.id.unlock_pro
            val unlockPro = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.unlock_pro) ?: return@run
            missingId = R.id.vBottom
            val vBottom = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.vBottom) ?: return@run
            missingId = R.id.vNew
            val vNew = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.vNew) ?: return@run
            missingId = R.id.viewDivider
            val viewDivider = ViewBindings.findChildViewById<View>(rootView, R.id.viewDivider) ?: return@run
            // The root layout is passed twice; the argument order must match the SaveFinishBinding
            // constructor.
            return@lazy SaveFinishBinding(
                container, btnClose, btnHome, container,
                contentLayout, imgNew, imgResult, imgSave, ivAction,
                miniNativeAd, rvServices, statusBar, suggestedTool1, suggestedTool2,
                toolsLayout, tvAction, tvNewImage, tvOutputSize, tvSave,
                tvShare, unlockPro, vBottom, vNew,
                viewDivider
            )
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. Together with the transparent
        // background, the layout covers the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout extends under the status bar, and the inset listener below sets the statusBar
        // spacer to the top inset, so the content starts beneath the bar.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
        binding.container.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        binding.container.setOnApplyWindowInsetsListener { _, insets ->
            binding.statusBar.updateLayoutParams {
                height = insets.systemWindowInsetTop
            }
            insets
        }
        // Dismisses directly; onDismissCallback only runs on cancel.
        binding.btnClose.setOnClickListener { dismiss() }
        binding.tvShare.setOnClickListener {
            onShareCallback?.invoke()
        }
        binding.tvAction.setOnClickListener {
            onSaveNameCallback?.invoke(savedName ?: "image")
        }
        binding.unlockPro.setOnClickListener {
            // Opens the premium plan screen, then closes this dialog.
            requireContext().startActivity(Intent(requireContext(), PremiumPlanActivity::class.java))
            dismiss()
        }
        // Shows at most four services that are not already selected. The grid has one column per
        // service (one when none is left), so they all fit in one row.
        val items = PremiumState.servicesConfig().services.asSequence()
            .filter { !it.selected }
            .map { it.id }.take(4).toList()
        // For example, three services give three columns. With no services the count is kept at
        // one, because GridLayoutManager rejects a span count below one.
        binding.rvServices.layoutManager = GridLayoutManager(requireContext(), items.size.coerceAtLeast(1))
        binding.rvServices.withModels {
            items.forEach { service ->
                Services {
                    id(service)
                    service(service)
                    serviceOnClickListener { _ ->
                        val name = savedName ?: return@serviceOnClickListener
                        val uri = imageUri ?: return@serviceOnClickListener
                        dismiss()
                        ServiceHandler.forward(requireContext(), name, uri, service, false)
                    }
                }
            }
        }
        // The divider shows only when exactly two services are listed.
        binding.viewDivider.isVisible = items.size == 2
        // A local copy lets the mutable property be smart-cast to non-null inside the block.
        val imageUri = imageUri
        if (imageUri != null) {
            binding.imgResult.load(imageUri)
            // For example, Pair(1080, 1920) gives "1080x1920".
            val resolution = "%dx%d".format(imageSize?.first ?: 0, imageSize?.second ?: 0)
            val contentResolver = requireContext().contentResolver
            // A missing file gives a null descriptor, which counts as an unknown length of -1.
            val descriptor = try {
                contentResolver.openAssetFileDescriptor(imageUri, "r")
            } catch (e: FileNotFoundException) {
                null
            }
            // use closes the descriptor; AssetFileDescriptor reports -1 when the length is
            // unknown.
            var length = descriptor?.use { it.length } ?: -1L
            // Falls back to the provider's _size column when the descriptor reports no length
            if (length == -1L) {
                var size = -1L
                // Only content URIs are queried; for other schemes the size stays -1.
                if (imageUri.scheme.equals("content", false)) {
                    contentResolver.query(imageUri, arrayOf("_size"), null, null, null)?.use { cursor ->
                        val columnIndex = cursor.getColumnIndex("_size")
                        if (columnIndex != -1) {
                            // On an empty cursor, getLong throws; the catch leaves size at -1.
                            cursor.moveToFirst()
                            try {
                                size = cursor.getLong(columnIndex)
                            } catch (e: Throwable) {
                                // size stays unknown
                            }
                        }
                    }
                }
                length = size
            }
            // An unknown or zero size is shown as "0" with no unit.
            val sizeText = if (length <= 0L) {
                "0"
            } else {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                val bytes = length.toDouble()
                // Picks the 1024-based unit by logarithm. For example, 1,500,000 bytes gives 6.176
                // / 3.010 ≈ 2.05, which truncates to 2 (MB), and 1,500,000 / 1,048,576 ≈ 1.43 is
                // formatted as "1.4 MB". 1,023 bytes gives group 0, shown as "1,023 B".
                val digitGroups = (log10(bytes) / log10(1024.0)).toInt()
                DecimalFormat("#,##0.#").format(bytes / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
            }
            binding.tvOutputSize.text = getString(
                R.string.popup_saved_image_output_format,
                resolution,
                sizeText
            )
        }
        val nativeView = binding.miniNativeAd
        // The placeholder stays until an ad is bound below.
        nativeView.showPlaceholder()
        // runBlocking holds up the view setup until the premium check returns; premium users do
        // not see the unlock row.
        binding.unlockPro.isVisible = if (runBlocking { PremiumState.isPremium() }) false else true
        binding.btnHome.setOnClickListener { v ->
            onHomeCallback?.invoke()
            dismiss()
        }
        // The ad is filled only when the popup ad is enabled in config and an ad is already
        // cached; otherwise the placeholder remains.
        if (PremiumState.adsConfig()?.savedImagePopupEnabled == true) {
            val nativeAd = AdsService.savedImageNativeAd
            if (nativeAd != null) {
                // The casts expect the ad view's headline, body, call-to-action and icon views to
                // be a TextView, TextView, Button and ImageView.
                val adView = binding.miniNativeAd.binding.adView
                (adView.headlineView as TextView).text = nativeAd.headline
                (adView.bodyView as TextView).text = nativeAd.body
                (adView.callToActionView as Button).text = nativeAd.callToAction
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.setNativeAd(nativeAd)
                binding.miniNativeAd.hidePlaceholder()
                // Clears the cached ad so a later dialog does not bind the same ad again.
                AdsService.savedImageNativeAd = null
            }
        }
    }

    /**
     * onCancel runs for back presses and outside touches, not for the dismiss() calls above.
     */
    override fun onCancel(dialog: DialogInterface) {
        onDismissCallback?.invoke()
    }

    companion object {

        const val DEFAULT_ARG = 0
    }
}
