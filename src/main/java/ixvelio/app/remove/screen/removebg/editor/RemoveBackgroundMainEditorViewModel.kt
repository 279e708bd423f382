/*
 * Keeps the editor's state in a StateFlow and talks to the screen in three ways: the Saving event,
 * the two path flows the screen navigates on, and the entries that undo and redo return. Undo and
 * redo leave state untouched, so the caller shows the returned entry and keeps undoStack and
 * redoStack current. Every snapshot is built from state plus those two stacks. Saving is a round
 * trip: save asks for the bitmap, and the screen answers through saveBitmapToGallery.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.removebg.RemoveBackgroundRepository
import app.state.LoadingState
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import java.util.Stack
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.ActivityEvents

/**
 * The remove-background editor's view model: the state shown, the snapshots for undo and redo,
 * and the requests the screen carries out (save, crop, edit background).
 */
class RemoveBackgroundMainEditorViewModel(
    private val removeBackgroundRepository: RemoveBackgroundRepository,
) : ViewModel() {

    /** A one-off request to the screen. */
    sealed class EditAction : ActivityEvents {
        /** The screen hands over the edited image for [saveBitmapToGallery]. */
        object Saving : EditAction()
    }

    /**
     * Changes go through copy inside update, and a StateFlow skips a value equal to its current
     * one. So a copy that changes nothing, such as setting the brush mode already set, reaches no
     * collector.
     */
    val state = MutableStateFlow(MainEditorUiModel())

    /** The operation running, null when none is. */
    val loadingState = MutableStateFlow<LoadingState?>(null)

    /** The file of the image being edited. */
    var imagePath: String? = null

    /** The file of the finished image; the screen moves on to the background editor with it. */
    val resultPath = MutableStateFlow<String?>(null)

    /** The file of the image to crop; the screen moves on to the crop with it. */
    val cropResultPath = MutableStateFlow<String?>(null)

    /**
     * With extraBufferCapacity 1 and no replay, tryEmit never suspends. With no collector the
     * event is dropped, and a second event while one is still buffered makes tryEmit return false.
     */
    val events = MutableSharedFlow<ActivityEvents?>(extraBufferCapacity = 1)

    @JvmField
    val history = EditHistory()

    companion object {
        /** The temporary files the crop starts from. */
        const val CROP_IMAGE_FILE = "crop_image.png"
        const val CROP_MASK_FILE = "crop_mask.png"

        /** The temporary file of the cut-out the background editor starts from. */
        const val EDIT_BACKGROUND_FILE = "edit_background.png"
    }

    /** The brush strokes that can be undone, kept while the screen's view is recreated. */
    var undoStack: Stack<BrushImageView.Stroke>? = null

    /** The brush strokes that can be redone, kept while the screen's view is recreated. */
    var redoStack: Stack<BrushImageView.Stroke>? = null

    /**
     * The current state as an undo entry. With [copyBitmaps] the entry gets copies of the image
     * and mask instead of the bitmaps shown now.
     */
    fun createSnapshot(copyBitmaps: Boolean): EditHistory.Entry {
        val current = state.value
        // A bitmap with a null config is copied as ARGB_8888. The copies are immutable with their
        // own pixels, so later drawing on the shown bitmaps leaves the entry as it was.
        fun Bitmap.copyIfAsked(): Bitmap = if (copyBitmaps) copy(config ?: Bitmap.Config.ARGB_8888, false) else this
        // The stroke stacks go in as the same objects, not copies, so later changes to undoStack
        // or redoStack appear in this entry too. A null stack becomes a new empty one.
        return EditHistory.Entry(
            current.initialBitmap?.copyIfAsked(),
            current.maskBitmap?.copyIfAsked(),
            current.cropRect,
            undoStack ?: Stack(),
            redoStack ?: Stack()
        )
    }

    /**
     * Steps back one snapshot: the current state goes onto the redo stack and the snapshot to show
     * is returned; null when there is nothing to undo.
     */
    fun undo(): EditHistory.Entry? {
        // The snapshot is built before the empty check and simply dropped when there is nothing to
        // undo. Its bitmaps are shared, not copied.
        val current = createSnapshot(false)
        if (history.undoList.isEmpty()) {
            return null
        }
        val restored = history.undoList.pop()
        // Example: undoList is [A, B] while C is shown. Undo returns B, leaving undoList [A] and
        // redoList ending in C.
        history.redoList.add(current)
        return restored
    }

    /**
     * Steps forward one snapshot: the current state goes onto the undo stack and the snapshot to
     * show is returned; null when there is nothing to redo.
     */
    fun redo(): EditHistory.Entry? {
        val current = createSnapshot(false)
        if (history.redoList.isEmpty()) {
            return null
        }
        val restored = history.redoList.pop()
        // Continuing the example with B shown, redo returns C and pushes B back, so undoList is
        // [A, B] again.
        history.undoList.add(current)
        return restored
    }

    fun setBrushMode(mode: BrushMode) {
        state.update { it.copy(brushMode = mode) }
    }

    /** Asks the screen for the edited image, which comes back through [saveBitmapToGallery]. */
    fun save() {
        // The result of tryEmit is ignored, so a dropped request simply produces no save.
        events.tryEmit(EditAction.Saving)
    }

    /**
     * Saves the edited image to the gallery as PNG (keeping its transparency); once saved, the
     * state tells the screen with [MainEditorUiModel.isSaved] and the image's uri.
     */
    fun saveBitmapToGallery(bitmap: Bitmap) {
        viewModelScope.launch {
            // A null uri ends the coroutine with state unchanged, so isSaved stays false.
            val uri = removeBackgroundRepository.saveBitmapToGallery(bitmap, Bitmap.CompressFormat.PNG) ?: return@launch
            state.update { it.copy(isSaved = true, savedUri = uri) }
        }
    }

    /**
     * Moves on to cropping the edited image: the image ([MainEditorUiModel.initialPath]) and the
     * cut-out with the strokes applied ([cropResultPath]) go to temporary files for the crop.
     */
    fun openCrop() {
        val current = state.value
        // Without the image or the mask the call returns at once, and no crop path is published.
        val initialBitmap = current.initialBitmap ?: return
        val cutout = current.maskBitmap ?: return
        viewModelScope.launch {
            // Only the undoable strokes are applied; strokes waiting on the redo stack are left
            // out of the cut-out.
            val edited = BrushImageView.applyStrokes(cutout, initialBitmap, undoStack ?: Stack())
            val imagePath = removeBackgroundRepository.saveBitmapToTempFile(initialBitmap, CROP_IMAGE_FILE)
            // initialPath is set before cropResultPath, so a collector of cropResultPath that
            // reads state already finds the image path.
            state.update { it.copy(initialPath = imagePath) }
            cropResultPath.value = removeBackgroundRepository.saveBitmapToTempFile(edited, CROP_MASK_FILE)
        }
    }

    /**
     * Moves on to editing the background of the finished image: the cut-out with the strokes
     * applied goes to a temporary file ([resultPath]).
     */
    fun onEditBackgroundClicked() {
        val current = state.value
        val initialBitmap = current.initialBitmap ?: return
        val cutout = current.maskBitmap ?: return
        viewModelScope.launch {
            val edited = BrushImageView.applyStrokes(cutout, initialBitmap, undoStack ?: Stack())
            // Runs in viewModelScope, so the work is cancelled if the view model is cleared before
            // the path is set.
            resultPath.value = removeBackgroundRepository.saveBitmapToTempFile(edited, EDIT_BACKGROUND_FILE)
        }
    }
}
