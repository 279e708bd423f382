/*
 * Crop screen that loads the image at the navigation argument's bitmap path into a crop view and
 * offers aspect ratios through an Epoxy controller. The paths are copied into the view model in
 * onCreate, before any view collector starts. The view then follows three view-model flows: the
 * image URI, the UI state (ratio list, loading overlay, finished result) and errors. Once the
 * state holds both a bitmap path and a mask path, the result goes to the activity-shared view
 * model and the screen pops itself off the back stack.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import removebg.RemoveBgViewModel
import ui.ErrorState
import binding.FragmentCropBinding
import app.crop.CropCallbacks
import app.crop.CropImageArgs
import app.crop.CropImageViewModel
import app.crop.CropRatio
import crop.ErrorRetryAction
import extensions.hideLoading
import extensions.launchOnViewLifecycle
import extensions.showLoading
import base.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import listeners.BackClickListener
import listeners.DoneClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class CropImageFragment : Fragment() {

    companion object {
        const val FRAGMENT_INDEX = 0
    }

    private val args by navArgs<CropImageArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it keeps the fragment from
     * holding a destroyed view hierarchy.
     */
    var binding: FragmentCropBinding? = null
    val cropViewModel: CropImageViewModel by viewModel()

    /**
     * Shared with the activity, so the crop result outlives this fragment after it pops.
     */
    private val backgroundViewModel: RemoveBgViewModel by sharedViewModel()

    private val controller: RatioEpoxyController by lazy { RatioEpoxyController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cropViewModel.maskPath = args.maskPath
        cropViewModel.bitmapPath = args.bitmapPath

        // Set only when empty, so a URI already held by a retained view model is not replaced by
        // the argument path.
        if (cropViewModel.originalUri.value == null) {
            cropViewModel.originalUri.update { Uri.fromFile(File(args.bitmapPath)) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        FragmentCropBinding.inflate(inflater, container, false).apply {
            binding = this
            return root
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding!!.back.setOnClickListener(BackClickListener(this, 3))

        controller.setCallbacks(CropCallbacks(this))

        // The same default goes to both the controller and the crop view, so the highlighted chip
        // matches the view's behaviour.
        val defaultRatio = CropRatio.Free
        controller.setSelectedRatio(defaultRatio)
        updateAspectRatio(defaultRatio)

        binding!!.rvShapes.apply {
            setItemSpacingDp(8)
            setController(this@CropImageFragment.controller)
        }

        binding!!.done.setOnClickListener(DoneClickListener(this, 2))

        launchOnViewLifecycle {
            // collectLatest drops work for an older URI when a newer one arrives, and each new URI
            // reloads the crop view asynchronously.
            cropViewModel.originalUri.collectLatest { uri ->
                binding!!.cropImageView.setImageUriAsync(uri)
            }
        }

        launchOnViewLifecycle {
            cropViewModel.uiState.collectLatest { state ->
                controller.setRatios(state.cropRatios)

                // A zero value means there is nothing to pass on
                state.processing?.let { loadingState ->
                    val messageRes = loadingState.messageRes.takeIf { it != 0 }
                    // launchWhenStarted holds the loading change until the view lifecycle is
                    // started, so it is not applied to a stopped screen.
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        showLoading(messageRes)
                    }
                } ?: run {
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        hideLoading()
                    }
                }

                val bitmapPath = state.bitmapPath
                val maskPath = state.maskPath
                // Both paths must be present. A state carrying only one of them forwards nothing
                // and keeps the screen open.
                if (bitmapPath != null && maskPath != null) {
                    backgroundViewModel.setCropResult(
                        bitmapPath,
                        state.bitmap,
                        maskPath,
                        state.maskBitmap,
                        state.cropRect,
                    )
                    findNavController().popBackStack()
                }
            }
        }

        launchOnViewLifecycle {
            // Other ErrorState kinds are ignored. No dialog appears if the host activity is not a
            // BaseActivity.
            cropViewModel.errors.collectLatest { errorDialogState ->
                if (errorDialogState is ErrorState.Error) {
                    (activity as? BaseActivity)?.showErrorDialog(
                        title = errorDialogState.title,
                        message = errorDialogState.message,
                        onRetry = ErrorRetryAction(this@CropImageFragment, errorDialogState)
                    )
                }
            }
        }
    }

    /**
     * Applies a ratio to the crop view. Original reads the stored image size, so a 1200×800 image
     * gets ratio 1200:800 and a crop rect of (0, 0, 1200, 800). If there is no path or no size,
     * the view falls back to a free ratio. Custom uses its width and height as given.
     */
    fun updateAspectRatio(ratio: CropRatio) {
        when (ratio) {
            CropRatio.Original -> {
                val currentBitmapPath = cropViewModel.bitmapPath
                val originalDimensions = currentBitmapPath?.let {
                    cropViewModel.sizeRepository.getImageSize(it)
                }

                if (originalDimensions != null) {
                    binding!!.cropImageView.apply {
                        setAspectRatio(originalDimensions.first, originalDimensions.second)
                        cropRect = Rect(0, 0, originalDimensions.first, originalDimensions.second)
                    }
                } else {
                    binding!!.cropImageView.setFixedAspectRatio(false)
                }
            }
            CropRatio.Free -> {
                binding!!.cropImageView.setFixedAspectRatio(false)
            }
            is CropRatio.Custom -> {
                binding!!.cropImageView.apply {
                    setAspectRatio(ratio.width, ratio.height)
                }
            }
        }
    }
}
