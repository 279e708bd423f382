/*
 * A view model that lets the user put a solid colour or a photo behind a cut-out bitmap, keeps an
 * undo/redo history of that choice, and saves the composed image to the gallery. The init block
 * builds the colour and upload categories, fetches remote photo backgrounds, appends them, and
 * records the first history entry. Each selection, slider or upload call updates uiState and then
 * pushHistory, and redo replays entries from redoStack. setEditBitmap must finish before
 * saveImageToGallery, which does nothing while no bitmap is loaded. onCleared recycles that bitmap
 * and deletes its file.
 */
package app.photo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import processing.ImageProcessor
import app.network.RestServerInterface
import app.network.safeApiCall
import app.photo.ui.BackgroundOption.ColorOption
import app.photo.ui.BackgroundOption.PhotoOption
import app.removebg.BitmapHandler
import app.removebg.RemoveBackgroundRepository
import app.state.LoadingState
import app.state.UiAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.data.PhotoBackground
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import java.util.Stack

/**
 * Only removeBackgroundRepository is kept as a property; the other four dependencies go straight
 * to ImageProcessor.
 */
class EditBackgroundViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
    private val removeBackgroundRepository: RemoveBackgroundRepository,
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call) {

    val uiState = MutableStateFlow(EditBackgroundState())
    /**
     * Set by setEditBitmap so that onCleared can delete the file the bitmap was read from.
     */
    private var tempFilePath: String? = null
    /**
     * Its top entry matches the current selection, opacity and blur, because pushHistory never
     * stacks two equal entries.
     */
    @JvmField
    val undoStack = Stack<HistoryParams>()
    /**
     * Popped by redo; pushHistory empties it whenever a new, different step is recorded.
     */
    @JvmField
    val redoStack = Stack<HistoryParams>()
    /**
     * Holds the pending photo-blur update, so a new applyBlur call cancels the previous one before
     * it writes.
     */
    private var backgroundJob: Job? = null
    /**
     * Mirrors undoStack.size after each push and redo.
     */
    val historySize = MutableStateFlow(0)

    /**
     * Compared with data-class equality in pushHistory, so the pair, opacity and blur must all
     * match for an entry to count as a duplicate.
     */
    data class HistoryParams(
        val selectedItemId: Pair<BackgroundOption, String?>?,
        val opacity: Float,
        val blur: Float
    )

    init {
        viewModelScope.launch {
            // The first code, fully transparent, also becomes the initial selection a few lines
            // below.
            val colorBackgroundOption = ColorOption(
                context.getString(R.string.edit_background_category_color),
                listOf(
                    "#00000000",
                    "#000000",
                    "#FFFFFF",
                    "#967BB6",
                    "#9B4F96",
                    "#DA70D6",
                    "#FFC0CB",
                    "#FFDAB9",
                    "#FF7F50",
                    "#FFA07A",
                    "#FFD700",
                    "#FFFF00",
                    "#7FFF00",
                    "#00FF00",
                    "#008000",
                    "#008080",
                    "#0000FF",
                    "#4B0082",
                    "#DDA0DD",
                    "#FF0000",
                    "#5E17EB"
                )
            )

            // Starts empty and is the only category created with the flag true, which is how
            // addUploadedPhoto finds it.
            val customBackgroundOption = PhotoOption(
                context.getString(R.string.edit_background_category_upload),
                listOf(),
                true
            )
            val backgroundOptions = listOf(colorBackgroundOption, customBackgroundOption)
            // The UI gets the colour and upload categories and a selection before the network
            // call, which may take time or fail.
            uiState.update {
                it.copy(
                    backgrounds = backgroundOptions,
                    selectedItem = backgroundOptions.first() to "#00000000"
                )
            }
            val response = safeApiCall {
                call.fetchBackgrounds()
            }
            // Any result other than CustomResult.Success gives an empty map, leaving only the two
            // local categories. Duplicate URLs keep their first entry, and groupBy keeps
            // categories in order of first appearance. For example, three backgrounds where two
            // share a URL yield two items.
            val data =
                ((response as? CustomResult.Success<*>)?.data as BackgroundResponse?)?.backgrounds?.distinctBy { it.url }
                    ?.groupBy { it.category } ?: emptyMap()
            val photoBackgroundOptions = data.map { group ->
                PhotoOption(group.key ?: "", group.value, false)
            }
            uiState.update {
                it.copy(
                    backgrounds = ArrayList<BackgroundOption>(10)
                        .apply {
                            addAll(uiState.value.backgrounds ?: emptyList())
                            addAll(photoBackgroundOptions)
                        }.toList()
                )
            }
            // The first undo entry is taken only after the fetch returns.
            pushHistory()
        }
    }

    override fun onCleared() {
        uiState.value.bitmap?.recycle()
        tempFilePath?.let { path ->
            File(path).also {
                if (it.exists()) it.delete()
            }
        }
    }

    fun resetState() {
        uiState.update { it.copy(progress = null) }
    }

    fun pushHistory() {
        val selectedItem = uiState.value.selectedItem
        val opacity = uiState.value.opacity
        val blur = uiState.value.blur

        // Calling it again with an unchanged state is a no-op, so reselecting the same colour adds
        // no step.
        undoStack.lastOrNull()?.let { last ->
            if (last.selectedItemId == selectedItem &&
                last.opacity == opacity &&
                last.blur == blur
            ) {
                return
            }
        }

        undoStack.push(HistoryParams(selectedItem, opacity, blur))
        // A new step starts a new branch of edits: what was undone before can no longer be redone.
        redoStack.clear()
        historySize.update { undoStack.size }
    }

    fun selectItem(
        parentItem: BackgroundOption,
        path: String?
    ) {
        uiState.update { it.copy(selectedItem = parentItem to path) }
        pushHistory()
    }

    /**
     * The slider means opacity for a colour and blur for a photo. Opacity is written at once. Blur
     * waits 100 ms and is cancelled by the next call, so values 10, 20 and 30 sent within that
     * time write only 30.
     */
    fun applyBlur(
        blurValue: Float,
        isNeedToPushHistory: Boolean
    ) {
        val selectedItem = uiState.value.selectedItem
        if (selectedItem?.first is ColorOption) {
            uiState.update { it.copy(opacity = blurValue) }
        } else {
            backgroundJob?.cancel()
            backgroundJob =
                viewModelScope.launch {
                    delay(100)  // wait a bit to update blur value
                    uiState.update { it.copy(blur = blurValue) }
                    // The history step of a photo's blur is taken once the blur is written.
                    if (isNeedToPushHistory) pushHistory()
                }
        }
        // For colours the step is recorded right after the opacity write; for photos it is
        // recorded inside the job.
        if (isNeedToPushHistory && selectedItem?.first is ColorOption) {
            pushHistory()
        }
    }

    /**
     * Records a change made to the state outside the view model (a colour added by the colour
     * picker and selected) as a history step.
     */
    fun refreshPreview() {
        pushHistory()
    }

    /**
     * Steps forward to the entry undone last (undo is app.ui.EditorClickDispatcher): it goes back
     * onto the undo stack and its selection, opacity and blur are restored, with the tab of its
     * option.
     */
    fun redo() {
        if (redoStack.isEmpty()) return
        val entry = redoStack.pop()
        undoStack.push(entry)
        historySize.update { undoStack.size }
        uiState.update { state ->
            val index = state.backgrounds?.indexOf(entry.selectedItemId?.first)?.takeIf { it != -1 } ?: 0
            state.copy(
                selectedItem = entry.selectedItemId,
                opacity = entry.opacity,
                blur = entry.blur,
                selectedOptionIndex = index
            )
        }
    }

    /**
     * Adds a photo the user picked (its uri) to the upload category and selects it.
     */
    fun addUploadedPhoto(uri: String) {
        // Nothing changes if there are no categories yet or none is flagged as the upload one.
        val backgrounds = uiState.value.backgrounds ?: return
        val index = backgrounds.indexOfFirst { it is PhotoOption && it.isLocalPhoto }
        if (index == -1) return
        val upload = backgrounds[index] as PhotoOption
        val photo = PhotoBackground(uri, uri, upload.name)
        // Replaces the upload category at its index with a copy that has the photo appended, then
        // selects the photo.
        val updated = PhotoOption(upload.name, upload.backgrounds + photo, true)
        uiState.update { state ->
            state.copy(
                backgrounds = backgrounds.toMutableList().apply { set(index, updated) },
                selectedItem = updated to uri,
                selectedOptionIndex = index
            )
        }
        pushHistory()
    }

    /**
     * The bitmap loads asynchronously; until it arrives, saving returns early.
     */
    fun setEditBitmap(path: String) {
        viewModelScope.launch {
            val bitmap = removeBackgroundRepository.getBitmapFromFilePath(path)
            uiState.update { it.copy(bitmap = bitmap) }
            tempFilePath = path
        }
    }

    fun saveImageToGallery() {
        viewModelScope.launch {
            val bitmap = uiState.value.bitmap ?: return@launch
            // For a colour the path is its hex code; for a photo it is the image location. A
            // missing selection or path ends the save before any progress is shown.
            val (backgroundOption, path) =
                uiState.value.selectedItem ?: return@launch
            path ?: return@launch
            uiState.update { it.copy(progress = LoadingState.ProgressHolder(0)) }
            val result = if (backgroundOption is ColorOption) {
                removeBackgroundRepository.editWithColor(bitmap, path, uiState.value.opacity)
            } else {
                removeBackgroundRepository.applyPhotoBackground(
                    path,
                    bitmap,
                    uiState.value.blur
                )
            }
            // A failed composition clears progress and emits Dismissed.
            if (result == null) {
                resetState()
                emitAction(1400, ViewAction.Dismissed)
                return@launch
            }
            // PNG keeps transparency: for example, "#FFFFFF" at opacity 60 or the transparent
            // colour gives PNG. "#FFFFFF" at opacity 100 and every photo background give JPEG.
            val format = if (backgroundOption is ColorOption &&
                (Color.parseColor(path) == Color.TRANSPARENT ||
                        uiState.value.opacity < 100f)
            ) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            val uri = removeBackgroundRepository.saveBitmapToGallery(result, format)
            if (uri != null) {
                uiState.update { it.copy(progress = null, savedImageUri = uri, isReadyToShow = true) }
            } else {
                emitAction(1400, ViewAction.Dismissed)
                resetState()
            }
            // Only the composed copy is recycled; the source bitmap stays for further edits.
            result.recycle()
        }
    }

    sealed class ViewAction : UiAction {
        object Dismissed : ViewAction()
    }
}
