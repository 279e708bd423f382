package ixvelio.app.remove.screen.editor

import android.os.Bundle
import androidx.core.view.isVisible
import base.BaseActivity
import binding.EditPhotoBinding
import binding.EditorControlsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.EditSessionViewModel

/**
 * The photo editor: the picked photo in an editor view, with the tutorial and tool controls.
 */
class EditPhotoActivity : BaseActivity() {
    companion object {
        const val FLAG = 0
        const val DEFAULT_FLAG = 0
        const val REQUEST_CODE = 0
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
        binding = EditPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Closes the auto-AI tutorial. */
    fun hideTutorial() {
        controlsBinding?.aiTutorialView?.isVisible = false
    }

    /** Closes the brush tutorial. */
    fun hideBrushTutorial() {
        controlsBinding?.secondView?.isVisible = false
    }

    /** Leaves the tutorial for automatic object detection. */
    fun startAutoAi() {
        hideTutorial()
    }

    /** Leaves the tutorial for drawing over the objects by hand. */
    fun startBrush() {
        hideBrushTutorial()
        binding.editorView.isDrawingMode = true
    }
}
