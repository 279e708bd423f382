/*
 * A fragment that runs a background-removal editor. From onCreate it copies the shared
 * RemoveBgViewModel's state into its own editor view model, which sets crop and new-image history,
 * and updateUi then draws that state onto the vSnapPad drawing view. Undo and redo work on two
 * levels: the pad's own stroke lists first, then whole-image snapshots kept in
 * mainViewModel.history. Path, loading, event and error flows from both view models drive
 * navigation, the loading overlay, saving and a blocking retry overlay. A save is counted in
 * preferences.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.PremiumClickListener
import base.BaseActivity
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import databinding.CustomTabLayoutBinding
import databinding.FragmentRemoveBackgroundMainEditorBinding
import extensions.launchRepeatOnViewLifecycle
import java.util.Stack
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import storage.PrefsWriter.getIncremented as getIncrementedInt
import removebg.RemoveBgViewModel
import storage.PrefsWriter.putInt
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ui.ActivityEvents
import ui.ErrorState

class RemoveBackgroundMainEditorFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws a NullPointerException
     * if it is read outside the view's lifetime.
     */
    private var _binding: FragmentRemoveBackgroundMainEditorBinding? = null
    val binding get() = _binding!!
    /**
     * Koin scopes mainViewModel to this fragment, while sharedViewModel gives removeBgViewModel
     * the host activity's instance.
     */
    val mainViewModel: RemoveBackgroundMainEditorViewModel by viewModel()
    val removeBgViewModel: RemoveBgViewModel by sharedViewModel()
    private val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * An Error shows a dialog and also covers the editor with blockView and a retry button, both
     * of which retry the same state. Any other state, including null, hides the overlay.
     */
    private fun handleErrorState(state: ErrorState?) {
        if (state is ErrorState.Error) {
            (activity as? BaseActivity)?.showErrorDialog(state.title, state.message) {
                removeBgViewModel.retry(state)
            }
            binding.blockView.isVisible = true
            binding.btnRetry.apply {
                isVisible = true
                setOnClickListener { removeBgViewModel.retry(state) }
            }
        } else {
            binding.btnRetry.isVisible = false
            binding.blockView.isVisible = false
        }
    }

    /**
     * Two different save events arrive on one flow: one starts the shared view model's save, the
     * other renders the pad's current bitmap and stores it in the gallery.
     */
    private fun handleEvent(event: ActivityEvents?) {
        when (event) {
            is RemoveBgViewModel.Event.Saving -> {
                val vm = removeBgViewModel
                // Runs in the view model's own scope, so the save is not tied to this fragment's
                // lifecycle.
                vm.viewModelScope.launch { vm.saveResult() }
            }
            is RemoveBackgroundMainEditorViewModel.EditAction.Saving -> {
                // A null bitmap from the pad is dropped, so nothing is saved and no error is
                // reported.
                binding.vSnapPad.saveBitmap { bitmap ->
                    bitmap?.let { mainViewModel.saveBitmapToGallery(it) }
                }
            }
            else -> {}
        }
    }

    /**
     * A null savedUri means nothing has been saved yet, so the user must confirm before the
     * activity finishes. Cancelling leaves the editor open.
     */
    private fun handleBack() {
        if (mainViewModel.state.value.savedUri == null) {
            (activity as? BaseActivity)?.let { baseActivity ->
                val body = getString(R.string.popup_back_body)
                baseActivity.showConfirmDialog(
                    message = body,
                    onConfirm = { activity?.finish() },
                    onCancel = {}
                )
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Pushes a history snapshot's images back into the shared view model, then restores the stroke
     * stacks the pad held when that snapshot was taken.
     */
    fun applyStrokeResult(entry: EditHistory.Entry) {
        removeBgViewModel.applyImages(entry.initialBitmap, entry.maskBitmap, entry.cropRect, false)
        binding.vSnapPad.restoreHistory(entry.undoStack, entry.redoStack)
    }

    /**
     * The brushSize preview is a square sized in the same units as the pad's brush width. The
     * slider value is cut to an Int before it gets here.
     */
    private fun setBrushSize(value: Int) {
        binding.brushSize.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = value
            height = value
        }
        binding.vSnapPad.setBrushWidth(value)
    }

    /**
     * Each button is enabled if either the pad's stroke list or the snapshot history has an entry,
     * since undo and redo fall back from one to the other.
     */
    private fun updateUndoRedoButtons() {
        binding.undo.isEnabled = binding.vSnapPad.editor.drawView.undoList.isNotEmpty() ||
            mainViewModel.history.undoList.isNotEmpty()
        binding.redo.isEnabled = binding.vSnapPad.editor.drawView.redoList.isNotEmpty() ||
            mainViewModel.history.redoList.isNotEmpty()
    }

    /**
     * Collecting with the fragment's lifecycleScope keeps this running while no view exists, so
     * the code here must not depend on the binding being present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            removeBgViewModel.state.collectLatest { state ->
                mainViewModel.loadingState.update { state.loadingState }
                state.imagePath?.let { mainViewModel.imagePath = it }
                // The crop branch is tested before the new-image branch. Resetting isCropped at
                // the end makes the view model emit again, and that emission takes the plain path
                // below instead of pushing a second snapshot.
                if (state.isCropped) {
                    val editorViewModel = mainViewModel
                    val initialBitmap = state.initialBitmap
                    val maskBitmap = state.maskBitmap
                    if (initialBitmap != null && maskBitmap != null) {
                        // Keep the pre-crop state so the crop can be undone
                        val history = editorViewModel.history
                        // The snapshot is taken before state is overwritten, so it holds the
                        // pre-crop images. The pad's stroke stacks are dropped because they belong
                        // to the old image.
                        history.undoList.add(editorViewModel.createSnapshot(false))
                        history.redoList.clear()
                        editorViewModel.undoStack = null
                        editorViewModel.redoStack = null
                        editorViewModel.state.update {
                            it.copy(
                                initialBitmap = initialBitmap,
                                maskBitmap = maskBitmap,
                                cropRect = state.cropRect,
                                initialPath = state.initialPath,
                                maskPath = state.maskPath
                            )
                        }
                    }
                    // The flag is cleared even when a bitmap is missing, so a half-ready crop is
                    // skipped, not retried.
                    removeBgViewModel.state.update { it.copy(isCropped = false) }
                    return@collectLatest
                }
                // A new image wipes both history levels and the crop rectangle. The pad is cleared
                // only if the view currently exists.
                if (state.isNewImage) {
                    val editorViewModel = mainViewModel
                    editorViewModel.history.undoList.clear()
                    editorViewModel.history.redoList.clear()
                    editorViewModel.undoStack = null
                    editorViewModel.redoStack = null
                    editorViewModel.state.update {
                        it.copy(
                            initialBitmap = state.initialBitmap,
                            maskBitmap = state.maskBitmap,
                            cropRect = null,
                            initialPath = state.initialPath,
                            maskPath = state.maskPath
                        )
                    }
                    _binding?.vSnapPad?.restoreHistory(Stack(), Stack())
                    removeBgViewModel.state.update { it.copy(isNewImage = false) }
                    return@collectLatest
                }
                // Only bitmaps that are present overwrite the editor state, but cropRect is always
                // copied, including null.
                state.initialBitmap?.let { bitmap ->
                    mainViewModel.state.update { it.copy(initialBitmap = bitmap, initialPath = state.initialPath) }
                }
                state.maskBitmap?.let { bitmap ->
                    mainViewModel.state.update { it.copy(maskBitmap = bitmap, maskPath = state.maskPath) }
                }
                mainViewModel.state.update { it.copy(cropRect = state.cropRect) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated unattached, and the fragment manager adds the root to the
        // container.
        return FragmentRemoveBackgroundMainEditorBinding.inflate(inflater, container, false).also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
        binding.back.setOnClickListener { handleBack() }
        binding.save.setOnClickListener { mainViewModel.save() }
        binding.btnRefresh.setOnClickListener(PremiumClickListener(this, 5))
        binding.btnCrop.setOnClickListener { mainViewModel.openCrop() }
        // Press-and-hold preview: preview mode stays on only while the finger is down. Returning
        // true consumes the touch so the matching ACTION_UP or ACTION_CANCEL reaches this
        // listener.
        binding.preview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> binding.vSnapPad.setPreviewMode(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.vSnapPad.setPreviewMode(false)
            }
            true
        }
        // Pad strokes are undone first. Example: right after a crop the pad list is empty, so
        // mainViewModel.undo() returns the pre-crop entry and applyStrokeResult restores it.
        binding.undo.setOnClickListener {
            if (binding.vSnapPad.editor.drawView.undoList.isNotEmpty()) {
                binding.vSnapPad.undo()
            } else {
                mainViewModel.undo()?.let { applyStrokeResult(it) }
            }
            updateUndoRedoButtons()
        }
        binding.redo.setOnClickListener {
            if (binding.vSnapPad.editor.drawView.redoList.isNotEmpty()) {
                binding.vSnapPad.redo()
            } else {
                mainViewModel.redo()?.let { applyStrokeResult(it) }
            }
            updateUndoRedoButtons()
        }
        // Restores stroke stacks kept in the view model, for example when the view is recreated.
        // Null means empty.
        binding.vSnapPad.restoreHistory(mainViewModel.undoStack ?: Stack(), mainViewModel.redoStack ?: Stack())
        updateUndoRedoButtons()

        // The tab order must match the BrushMode ordinals, because onTabSelected picks
        // BrushMode.values()[position] and the saved mode picks its tab by ordinal.
        binding.tabLayout.getTabAt(0)?.let {
            val title = getString(R.string.remove_background_subtitle_erase)
            it.customView = createTabView(R.drawable.ic_eraser, title)
        }

        binding.tabLayout.getTabAt(1)?.let {
            val title = getString(R.string.remove_background_subtitle_restore)
            it.customView = createTabView(R.drawable.ic_revert, title)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mainViewModel.setBrushMode(BrushMode.values()[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The listener is added first, so selecting a different tab here goes through
        // setBrushMode. Selecting the tab that is already selected only reaches onTabReselected.
        binding.tabLayout.getTabAt(mainViewModel.state.value.brushMode.ordinal)?.select()

        binding.slider.addOnChangeListener { _, value, _ -> setBrushSize(value.toInt()) }
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                binding.brushSize.isVisible = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                binding.brushSize.isVisible = false
            }
        })
        // Hidden until the slider is dragged, so the size preview shows only while the user
        // adjusts it.
        binding.brushSize.isVisible = false
        // Any stroke change on the pad can change what undo and redo can do.
        binding.vSnapPad.setOnBrushChangeListener { updateUndoRedoButtons() }
        binding.vSnapPad.setMiniMapView(binding.minimap)
        binding.editBackground.setOnClickListener { mainViewModel.onEditBackgroundClicked() }

        launchRepeatOnViewLifecycle {
            mainViewModel.state.collectLatest(::updateUi)
        }

        launchRepeatOnViewLifecycle {
            mainViewModel.loadingState.collectLatest { loadingState ->
                loadingState?.let {
                    // A zero resource id means no message, so null is passed to showLoading.
                    val messageRes = it.messageRes.takeIf { res -> res != 0 }
                    // launchWhenStarted delays showing or hiding the overlay until the view
                    // lifecycle is at least started.
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        (activity as? BaseActivity)?.showLoading(messageRes)
                    }
                } ?: run {
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        (activity as? BaseActivity)?.hideLoading()
                    }
                }
            }
        }

        launchRepeatOnViewLifecycle {
            mainViewModel.resultPath.collectLatest { path ->
                if (path != null) {
                    // The path is cleared before navigating, so a later collection does not
                    // navigate a second time.
                    mainViewModel.resultPath.update { null }
                    findNavController().navigate(ResultDestination(path))
                }
            }
        }

        launchRepeatOnViewLifecycle {
            mainViewModel.cropResultPath.collectLatest { path ->
                if (path != null) {
                    // Without an initialPath the crop result stays set and is skipped. It is
                    // cleared only after a navigation that succeeds.
                    val originalPath = mainViewModel.state.value.initialPath ?: return@collectLatest
                    findNavController().navigate(ShareDestination(originalPath, path))
                    mainViewModel.cropResultPath.update { null }
                }
            }
        }
        launchRepeatOnViewLifecycle { mainViewModel.events.collectLatest(::handleEvent) }
        launchRepeatOnViewLifecycle { removeBgViewModel.errorState.collectLatest(::handleErrorState) }
    }

    private fun createTabView(iconRes: Int, text: String): View {
        // The inflated root is used as a labelled view with the icon placed at its start, before
        // the text.
        val tabView = CustomTabLayoutBinding.inflate(LayoutInflater.from(requireContext())).root
        tabView.text = text
        tabView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        return tabView
    }

    private fun updateUi(state: MainEditorUiModel) {
        state.initialBitmap?.let { binding.vSnapPad.setInitialImageBitmap(it) }
        state.maskBitmap?.let { binding.vSnapPad.setMaskBitmap(it) }
        binding.vSnapPad.setBrushMode(state.brushMode)
        // Saving is possible only once an original image is present.
        binding.save.isEnabled = state.initialBitmap != null
        if (state.isSaved) {
            (activity as? BaseActivity)?.showSaveSuccess(state.savedUri)
            // isSaved works as a one-shot flag: resetting it stops later emissions from showing
            // the success message again or counting the save twice.
            mainViewModel.state.update { it.copy(isSaved = false) }
            // getIncrementedInt gives the counter's incremented value, and putInt writes it back.
            // This counter grows on every save.
            val savedRemoveBackgroundImageCount = getIncrementedInt(
                IxveLioApplication.instance, "snap_edit", 0, "SAVED_REMOVE_BG_IMAGE_COUNT", 0, 1
            )
            putInt(IxveLioApplication.instance, "snap_edit", 0, "SAVED_REMOVE_BG_IMAGE_COUNT", savedRemoveBackgroundImageCount)
            // A null activity counts as not premium, so the general image counter also grows in
            // that case.
            if ((activity as? BaseActivity)?.hasPremium != true) {
                val savedImageCount = getIncrementedInt(
                    IxveLioApplication.instance, "snap_edit", 0, "SAVED_IMAGE_COUNT", 0, 1
                )
                putInt(IxveLioApplication.instance, "snap_edit", 0, "SAVED_IMAGE_COUNT", savedImageCount)
            }
        }
    }
}
