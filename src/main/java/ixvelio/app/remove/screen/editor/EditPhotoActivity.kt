/*
 * Wires the editor screen to EditSessionViewModel: taps and tool callbacks call into the view
 * model, and three flows come back while the screen is started, bringing the photo into the editor
 * view, the detected objects into the objects panel, and events that hide the loading, show an
 * error or open the save dialog. The tutorial overlay is inflated on demand and kept in
 * controlsBinding, where null means no overlay, so the hide methods can be called at any time.
 * Saving goes through the tier sheet and the premium plans when a download choice is required.
 */
package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.handlers.ActionClickListener
import app.handlers.MixedClickListener
import app.handlers.ToolClickListener
import app.removebg.PremiumState
import app.ui.ClickDispatcher
import app.ui.DialogClickListener2
import app.ui.EditorClickDispatcher
import app.ui.PremiumClickListener
import app.ui.PremiumTierSheet
import app.ui.SaveFinishDialog
import base.BaseActivity
import binding.EditPhotoBinding
import binding.EditorControlsBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.slider.Slider
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditToolsView
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import model.ImageQuality
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.EditSessionViewModel

/**
 * The photo editor: the picked photo (BitmapHandler.imageUri) in an editor view, where objects are
 * removed either by brushing over them or by picking the kinds the server found (auto AI), with
 * undo, redo, revert and save. On the first visit the auto-AI and brush tutorials are shown over
 * the screen; once the auto-AI one was used (SHOWN_AI_TUTORIAL), the objects are looked for as the
 * photo opens.
 */
class EditPhotoActivity : BaseActivity() {
    companion object {
        const val FLAG = 0
        const val DEFAULT_FLAG = 0
        const val REQUEST_CODE = 0

        /** The preferences MixedClickListener marks the auto-AI tutorial as shown in. */
        const val PREFS = "snap_edit"
        const val SHOWN_AI_TUTORIAL = "SHOWN_AI_TUTORIAL"
    }

    /** Tag of this screen's log lines. */
    @JvmField
    val logTag: String = "EditPhotoActivity"

    lateinit var binding: EditPhotoBinding

    /** The tutorial and tool controls; null while they are not shown. */
    @JvmField
    var controlsBinding: EditorControlsBinding? = null

    override val viewModel: EditSessionViewModel by viewModel()

    /** The editing session's id, null before the session starts. */
    val sessionId: String?
        get() = viewModel.sessionId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView and before any listener is set, since
        // every later line reads it.
        binding = EditPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)

        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnUndo.setOnClickListener(ClickDispatcher(this, 3))
        binding.btnRedo.setOnClickListener(DialogClickListener2(this, 2))
        binding.btnRevert.setOnClickListener(EditorClickDispatcher(this, 1))
        // With no download choice required the photo is saved at Best straight away; otherwise the
        // tier sheet decides the quality.
        binding.btnSave.setOnClickListener {
            if (PremiumState.requiresDownloadChoice()) showTierSheet() else save(ImageQuality.BEST)
        }
        binding.btnRemove.setOnClickListener(ActionClickListener(this, 4))
        // Drawing is enabled only for the brush; any other tool switches the editor view back out
        // of drawing mode.
        binding.toolsView.onToolSelected = { binding.editorView.isDrawingMode = it == EditToolsView.Tool.BRUSH }
        binding.toolsView.onClickCallback = { startAutoAi() }
        // Slider changes go straight to the drawing view, so the brush width follows the tools
        // view without passing through the view model.
        binding.toolsView.onBrushSizeChanged = { binding.editorView.binding.drawingView.brushSize = it }
        binding.objectsView.onPersonSelected = { selectTool(EditToolsView.Tool.NONE) }
        // With no kind selected the tap does nothing; otherwise the loading shown here stays until
        // the view model emits Idle.
        binding.objectsView.onActionClick = {
            binding.objectsView.selectedType?.let {
                showLoading(getString(R.string.popup_loading_remove_objects))
                viewModel.removeObjects(it)
            }
        }

        // repeatOnLifecycle cancels these collectors when the screen stops and relaunches them
        // when it starts again, so they run only between start and stop.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null image is skipped, so the editor keeps its previous photo until a real one
                // arrives.
                launch { viewModel.image.collect { if (it != null) binding.editorView.setPhoto(it) } }
                launch {
                    viewModel.objects.collect {
                        // A null list hides the panel and is still passed on to setObjects.
                        binding.objectsView.isVisible = it != null
                        binding.objectsView.setObjects(it)
                    }
                }
                launch { viewModel.events.collect { handleEvent(it) } }
            }
        }
        // The session starts only after the collectors are launched; they begin collecting once
        // the screen reaches STARTED.
        viewModel.start()
        // Only the first creation decides: after a recreation neither the tutorial nor the
        // detection is started again, and the overlay is not rebuilt.
        if (savedInstanceState == null) {
            // Once the auto-AI tutorial has been marked as shown, detection starts directly;
            // before that the tutorial overlay is shown instead.
            if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(SHOWN_AI_TUTORIAL, false)) {
                startAutoAi()
            } else {
                showTutorial()
            }
        }
    }

    private fun save(quality: ImageQuality) {
        showLoading(getString(R.string.editor_saving))
        viewModel.save(quality)
    }

    /**
     * Without Premium the download quality is picked in the tier sheet: Standard and High (when the
     * photo is large enough) save at once; Best opens the premium plans and saves once they are bought.
     */
    private fun showTierSheet() {
        // The sheet receives the qualities the view model offers, by enum name, and the session
        // id, which may still be null.
        val sheet = PremiumTierSheet()
        sheet.arguments = bundleOf(
            PremiumTierSheet.ARG_IMAGE_QUALITIES to viewModel.qualities().map { it.name }.toTypedArray(),
            PremiumTierSheet.ARG_SESSION_ID to sessionId
        )
        // Each exit of the sheet maps to one path: cancel saves at Standard, confirm at High, and
        // dismiss opens the premium plans, whose result premiumLauncher handles.
        sheet.onCancel = { save(ImageQuality.STANDARD) }
        sheet.onConfirm = { save(ImageQuality.HIGH) }
        sheet.onDismissCallback = {
            premiumLauncher.launch(PremiumPlanActivity.createIntent(this, "select_remove_object_download_popup"))
        }
        sheet.show(supportFragmentManager, "PremiumTierSheet")
    }

    /** Back from the premium plans picked from the tier sheet: a purchase saves at Best. */
    private val premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered as a property so it exists before the activity starts, as the result API
        // requires; coming back without Premium saves nothing.
        if (hasPremium) save(ImageQuality.BEST)
    }

    /** Closes the auto-AI tutorial; the brush tutorial comes next. */
    fun hideTutorial() {
        // Does nothing when no overlay is shown; otherwise it swaps the first group for the second
        // and relabels the button for the brush step.
        val controls = controlsBinding ?: return
        controls.firstGroup.isVisible = false
        controls.secondGroup.isVisible = true
        controls.button.setText(R.string.editor_tutorial_brush_button)
    }

    /** Closes the brush tutorial, and with it the tutorials. */
    fun hideBrushTutorial() {
        val controls = controlsBinding ?: return
        controls.secondGroup.isVisible = false
        // Removing the overlay and clearing controlsBinding makes both hide methods return early
        // from then on.
        binding.root.removeView(controls.rootLayout)
        controlsBinding = null
    }

    /** Leaves the tutorials for automatic object detection: the server looks for the objects. */
    fun startAutoAi() {
        // hideTutorial runs first because hideBrushTutorial clears controlsBinding; both do
        // nothing when no overlay exists. The loading shown here stays until the view model emits
        // Idle.
        hideTutorial()
        hideBrushTutorial()
        selectTool(EditToolsView.Tool.NONE)
        showLoading(getString(R.string.editor_objects_searching))
        viewModel.detectObjects()
    }

    /** Leaves the tutorials for drawing over the objects by hand: the brush is picked. */
    fun startBrush() {
        hideBrushTutorial()
        selectTool(EditToolsView.Tool.BRUSH)
    }

    /**
     * Keeps the tools view and the editor view in step: the brush opens its options with brushMode
     * 1, any other tool resets the tools, and drawing mode is on only for the brush.
     */
    private fun selectTool(tool: EditToolsView.Tool) {
        val toolsView = binding.toolsView
        toolsView.selectedTool = tool
        if (tool == EditToolsView.Tool.BRUSH) {
            toolsView.brushMode = 1
            toolsView.showBrushOptions()
            toolsView.updateToolButtons()
        } else {
            toolsView.resetTools()
        }
        binding.editorView.isDrawingMode = tool == EditToolsView.Tool.BRUSH
    }

    /**
     * Idle hides the loading, Failed shows the error dialog, and Saved announces the file and
     * opens the finish dialog with its uri and size.
     */
    private fun handleEvent(event: EditSessionViewModel.Event) {
        when (event) {
            EditSessionViewModel.Event.Idle -> hideLoading()
            EditSessionViewModel.Event.Failed -> showErrorDialog()
            is EditSessionViewModel.Event.Saved -> {
                showSaveSuccess(event.uri)
                val dialog = SaveFinishDialog()
                dialog.imageUri = event.uri
                // The size is passed as a width-to-height pair.
                dialog.imageSize = event.width to event.height
                dialog.savedName = "remove_object"
                // Sharing sends the saved uri as a PNG stream through the system chooser, with no
                // title.
                dialog.onShareCallback = {
                    val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, event.uri)
                    startActivity(Intent.createChooser(share, null))
                }
                // Home is reached with CLEAR_TOP and this screen is finished, so back from Home
                // does not return to the editor.
                dialog.onHomeCallback = {
                    startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    finish()
                }
                dialog.show(supportFragmentManager, "SaveFinishDialog")
            }
        }
    }

    /** Shows the tutorials over the screen, the auto-AI one first. */
    private fun showTutorial() {
        // Inflated without attaching, so it can be added later with explicit full-size layout
        // params.
        val root = LayoutInflater.from(this).inflate(R.layout.view_editor_controls, binding.root, false)
        // The views are passed by position, so their order must match EditorControlsBinding's
        // constructor; findViewById yields null for an absent id.
        val controls = EditorControlsBinding(
            root as ConstraintLayout,
            root.findViewById<Button>(R.id.btnTutorial),
            root.findViewById<ImageButton>(R.id.ibCloseAiTutorial),
            root.findViewById<ImageButton>(R.id.ibCloseBrushTutorial),
            root.findViewById<View>(R.id.aiTutorialView),
            root.findViewById<View>(R.id.brushTutorialView),
            root.findViewById<Group>(R.id.groupAiTutorial),
            root.findViewById<Group>(R.id.groupBrushTutorial),
            root.findViewById<AppCompatImageView>(R.id.ivTutorialArrow),
            root.findViewById<ImageView>(R.id.ivAiTutorial),
            root.findViewById<ImageView>(R.id.ivBrushTutorial),
            root.findViewById<ImageView>(R.id.ivBrushSmall),
            root.findViewById<ConstraintLayout>(R.id.layoutAiTutorial),
            root.findViewById<LottieAnimationView>(R.id.lottieAiTutorial),
            root.findViewById<ImageView>(R.id.ivBrushLarge),
            root.findViewById<LinearLayout>(R.id.layoutAiTutorialText),
            root.findViewById<ImageView>(R.id.ivAiBadge),
            root.findViewById<LinearLayout>(R.id.layoutBrushTutorialText),
            root.findViewById<Slider>(R.id.sliderBrushTutorial),
            root.findViewById<TextView>(R.id.tvAiTutorial),
            root.findViewById<TextView>(R.id.tvBrushTutorial),
            root.findViewById<ConstraintLayout>(R.id.layoutBrushTutorial)
        )
        controls.button.setOnClickListener(MixedClickListener(this, 4))
        // requireViewById throws when the id is absent, unlike the findViewById lookups above.
        ViewCompat.requireViewById<View>(root, R.id.ibCloseAiTutorial).setOnClickListener(ToolClickListener(this, 5))
        ViewCompat.requireViewById<View>(root, R.id.ibCloseBrushTutorial)
            .setOnClickListener(PremiumClickListener(this, 2))
        val size = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.addView(root, ViewGroup.LayoutParams(size, size))
        // controlsBinding is set only after the overlay is in the hierarchy, so the hide methods
        // never see a binding whose root was not added.
        controlsBinding = controls
    }
}
