/*
 * Loads the original image and its mask concurrently from the view model's stored paths, clamps
 * the requested rectangle to the image bounds, crops both bitmaps with it, saves the crops to temp
 * files and publishes the crops, rectangle and new paths to the view model's UI state. If either
 * bitmap or the rectangle is missing, an InvalidCropRect event with code 1400 is emitted and
 * progress is never set. Otherwise progress is set to 0 before cropping and cleared at the end,
 * whether or not the crop succeeded.
 */
package app.crop

import android.graphics.Rect
import app.removebg.CropBitmapByRect
import app.state.LoadingState.ProgressHolder as Progress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class CropBitmapCoroutine(
    private val cropRect: Rect?,
    private val viewModel: CropImageViewModel,
) {
    suspend fun run() = coroutineScope {

        // 并行读取原始图像和遮罩图像
        val originalBitmapDeferred = async {
            viewModel.repository.getBitmapFromFilePath(viewModel.bitmapPath ?: "")
        }
        val maskBitmapDeferred = async {
            viewModel.repository.getBitmapFromFilePath(viewModel.maskPath ?: "")
        }

        val originalBitmap = originalBitmapDeferred.await()
        val maskBitmap = maskBitmapDeferred.await()
        val cropRect = cropRect

        if (originalBitmap == null || maskBitmap == null || cropRect == null) {
            viewModel.emit(
                1400,
                CropImageViewModel.Event.InvalidCropRect(cropRect)
            )
            return@coroutineScope
        }

        viewModel.uiState
            .update { it.copy(processing = Progress(0)) }

        // 处理边界问题
        val left = max(cropRect.left, 0)
        val top = max(cropRect.top, 0)
        // Each edge is clamped on its own side, e.g. rect (-10, 5, 1200, 800) on a 1000x700 image
        // becomes (0, 5, 1000, 700).
        val right = min(originalBitmap.width, cropRect.right)
        val bottom = min(originalBitmap.height, cropRect.bottom)

        // This mutates the passed-in Rect, so the same clamped object is used for both crops and
        // stored in the UI state.
        cropRect.set(left, top, right, bottom)

        // Image and mask are cropped concurrently on the IO dispatcher with the same rectangle,
        // keeping them aligned.
        val croppedBitmapDeferred = async {
            withContext(Dispatchers.IO) {
                viewModel.repository.cropBitmapByRect(originalBitmap, cropRect)
            }
        }

        val croppedMaskBitmapDeferred = async {
            withContext(Dispatchers.IO) {
                viewModel.repository.cropBitmapByRect(maskBitmap, cropRect)
            }
        }

        val croppedBitmap = croppedBitmapDeferred.await()
        val croppedMaskBitmap = croppedMaskBitmapDeferred.await()

        if (croppedBitmap != null && croppedMaskBitmap != null) {
            val croppedBitmapPathDeferred = async {
                viewModel.repository.saveBitmapToTempFile(croppedBitmap, "edit_bitmap")
            }
            val croppedMaskPathDeferred = async {
                viewModel.repository.saveBitmapToTempFile(croppedMaskBitmap, "mask_bitmap")
            }
            // Both temp-file saves run concurrently, and the lambda awaits them, so the state is
            // written only once both paths exist.
            viewModel.uiState.update {
                it.copy(
                    bitmap = croppedBitmap,
                    maskBitmap = croppedMaskBitmap,
                    cropRect = cropRect,
                    bitmapPath = croppedBitmapPathDeferred.await(),
                    maskPath = croppedMaskPathDeferred.await(),
                )
            }
        } else {
            viewModel.emit(
                1400,
                CropImageViewModel.Event.InvalidCropRect(cropRect)
            )
        }
        // sameAs compares pixel content, so an original equal to its crop is not recycled, while a
        // null crop never matches and the original is recycled.
        if (!originalBitmap.sameAs(croppedBitmap)) {
            originalBitmap.recycle()
        }
        if (!maskBitmap.sameAs(croppedMaskBitmap)) {
            maskBitmap.recycle()
        }
        viewModel.uiState.update { it.copy(processing = null) }
    }

}
