/*
 * Builds the background editor from the view model's state. render draws the tabs, selection,
 * background, slider and history buttons from each state, and every user action goes to the view
 * model through listener objects that hold this fragment. The cut-out is loaded from the arguments
 * only when the view model has none, so a recreated view keeps the current edit. The binding lives
 * from onCreateView to onDestroyView, and code that runs later, such as posted work or render,
 * checks it for null first. While saving, a loader is shown; setLoading starts or stops it only
 * when its visibility changes.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.photo.ui.BackgroundOption
import app.photo.ui.BackgroundSelectionListener
import app.photo.ui.BackgroundTouchListener
import app.photo.ui.EditBackgroundState
import app.photo.ui.EditBackgroundViewModel
import app.photo.ui.HideLoadingTask
import app.photo.ui.ModelBuildListener
import app.photo.ui.ShowLoadingTask
import app.photo.ui.SliderChangeListener
import app.photo.ui.SliderValueListener
import app.photo.ui.TabSelectedListener
import app.ui.BannerClickListener
import app.ui.ClickDispatcher
import app.ui.EditorClickDispatcher
import base.BaseActivity
import databinding.EditBackgroundBinding
import extensions.launchRepeatOnViewLifecycle
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The remove-background flow's edit-background step: puts a colour, a picked colour or a photo
 * behind the cut-out the editor hands over (argument "imagePath"), with the colour's opacity or the
 * photo's blur on the slider, undo and redo, and saves the result to the gallery.
 */
class EditBackgroundFragment : Fragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    val viewModel: EditBackgroundViewModel by viewModel()

    /** Valid only between onCreateView and onDestroyView. */
    @JvmField
    var binding: EditBackgroundBinding? = null

    @JvmField
    val backgroundController = BackgroundSelectionController()

    /** The image picker for an own photo (the upload category); the picked uri is added there. */
    @JvmField
    val firstLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        // A cancelled pick, or one without data, adds nothing.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            viewModel.addUploadedPhoto(uri.toString())
        }
    }

    /** Opens the premium plans from the download popup. */
    @JvmField
    val secondLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private var loadingShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EditBackgroundBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has set binding just before, so it is not null here.
        val binding = binding!!
        if (viewModel.uiState.value.bitmap == null) {
            arguments?.getString("imagePath")?.let { viewModel.setEditBitmap(it) }
        }
        binding.back.setOnClickListener(BannerClickListener(this, 6))
        binding.save.setOnClickListener(ClickDispatcher(this, 5))
        binding.undo.setOnClickListener(EditorClickDispatcher(this, 2))
        binding.redo.setOnClickListener { viewModel.redo() }
        binding.touchArea.setOnTouchListener(BackgroundTouchListener(this))
        binding.slider.addOnChangeListener(SliderValueListener(this))
        binding.slider.addOnSliderTouchListener(SliderChangeListener(this))
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
        backgroundController.callbacks = BackgroundSelectionListener(this)
        backgroundController.addModelBuildListener(ModelBuildListener(backgroundController, this))
        binding.rvBackground.setController(backgroundController)

        launchRepeatOnViewLifecycle {
            viewModel.uiState.collectLatest(::render)
        }
        launchRepeatOnViewLifecycle {
            // Only Dismissed actions are handled here; the pair's second element carries the
            // action.
            viewModel.actions.collectLatest {
                // A failed save: the loader goes.
                if (it.second is EditBackgroundViewModel.ViewAction.Dismissed) setLoading(false)
            }
        }
    }

    private fun render(state: EditBackgroundState) {
        val binding = binding ?: return
        val backgrounds = state.backgrounds.orEmpty()
        val tabs = binding.tabLayout
        // Tabs are added as categories arrive (the server's come after the colour and upload ones)
        // and renamed in place, so the selected tab stays.
        backgrounds.forEachIndexed { index, option ->
            val tab = tabs.getTabAt(index) ?: tabs.newTab().also { tabs.addTab(it, false) }
            // Text is set only when it differs, so unchanged tabs are left alone.
            if (tab.text != option.name) tab.text = option.name
        }
        // Example: with three categories, an index of 5 becomes 2; with none, the range is 0..0,
        // giving 0, and no tab is selected.
        val position = state.selectedOptionIndex.coerceIn(0, (backgrounds.size - 1).coerceAtLeast(0))
        if (backgrounds.isNotEmpty() && tabs.selectedTabPosition != position) tabs.getTabAt(position)?.select()
        // An empty category list sets the controller's type to null.
        backgroundController.backgroundType = backgrounds.getOrNull(position)
        backgroundController.selectedItemId = state.selectedItem?.second

        state.bitmap?.let { binding.brushView.setInitialImageBitmap(it) }
        val (option, value) = state.selectedItem ?: (null to null)
        if (option is BackgroundOption.ColorOption && value != null) {
            // Color.parseColor throws on text it cannot read, so colour values must be strings
            // such as "#FF0000".
            binding.brushView.setColorBackground(Color.parseColor(value), state.opacity)
            // The slider is set only when its value differs from the state, so each render does
            // not write the same value back to it.
            if (binding.slider.value != state.opacity) binding.slider.value = state.opacity
        } else if (option is BackgroundOption.PhotoOption && value != null) {
            binding.brushView.setPhotoBackground(value, state.blur)
            if (binding.slider.value != state.blur) binding.slider.value = state.blur
        }
        // The history step of a change comes after the change reaches the state, so the buttons
        // are set once the step is taken.
        binding.root.post {
            this.binding?.let {
                // Undo needs at least two entries on the view model's undo stack; redo needs one.
                it.undo.isEnabled = viewModel.undoStack.size > 1
                it.redo.isEnabled = viewModel.redoStack.isNotEmpty()
            }
        }

        // This runs on every render; setLoading itself ignores a repeat of the current visibility.
        setLoading(state.progress != null)
        val savedUri = state.savedImageUri
        if (state.isReadyToShow && savedUri != null) {
            // The flag is cleared before the dialog shows, so a later render with the same saved
            // uri does not open it again.
            viewModel.uiState.update { it.copy(isReadyToShow = false) }
            (activity as? BaseActivity)?.showSaveSuccess(savedUri)
        }
    }

    /** The loader and the block over the screen while saving (ShowLoadingTask, HideLoadingTask). */
    @Suppress("UNCHECKED_CAST")
    private fun setLoading(shown: Boolean) {
        // Without this guard, each render during a save would launch another show task.
        if (shown == loadingShown) return
        loadingShown = shown
        val task = if (shown) ShowLoadingTask(R.string.editor_saving, this, null) else HideLoadingTask(this, null)
        // The task is launched on the view's lifecycle scope, so a pending task is cancelled along
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch(block = task as suspend CoroutineScope.() -> Unit)
    }
}
