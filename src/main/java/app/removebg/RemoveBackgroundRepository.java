/*
 * Runs bitmap steps behind suspend functions: masking, cropping, colour and photo backgrounds,
 * loading and saving. Each operation builds one of the coroutine body classes and passes it to
 * withContext on the IO dispatcher, which suspends the caller until the body returns. The bodies
 * read this repository's shared context and bitmapHandler. Loading from a url instead suspends on
 * a cancellable continuation that a Coil target resumes. Blurring uses a RenderScript intrinsic
 * whose objects are released on both the success and the failure path.
 */
package app.removebg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import coil.Coil;
import coil.request.ImageRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;

public final class RemoveBackgroundRepository implements RemoveBackgroundOperations {
    public final BitmapHandler bitmapHandler;
    public final Context context;

    public RemoveBackgroundRepository(Context context, BitmapHandler bitmapHandler) {
        this.context = context;
        this.bitmapHandler = bitmapHandler;
    }

    public static final Object loadBitmapFromUrl(RemoveBackgroundRepository removeBackgroundRepository, String url, Continuation continuation) {
        // Wraps the intercepted caller so that the target can resume it later. initCancellability
        // must run before getResult, so that cancelling the caller's job also cancels this wait.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(removeBackgroundRepository.context);
        requestBuilder.data(url);
        // The target resumes the wait with an ARGB_8888 copy of the loaded bitmap on success, or
        // with null on error.
        requestBuilder.target(new ContinuationTarget(cancellableContinuation));
        Coil.imageLoader(removeBackgroundRepository.context).enqueue(requestBuilder.build());
        // Returns the suspended marker while the load is still running, or the value itself if the
        // target has already resumed.
        return cancellableContinuation.getResult();
    }

    public final Object getBitmapFromFilePath(String filePath, Continuation<? super Bitmap> continuation) {
        // The body is built with a null completion, and withContext calls its create with the real
        // one before running it.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetBitmapFromFilePath(this, filePath, null), continuation);
    }

    // Default-argument bridge: bit 1 of the mask selects an empty file name.
    public static Object saveBitmapToTempFile$default(RemoveBackgroundRepository removeBackgroundRepository, Bitmap bitmap, String fileName, Continuation continuation, int i) {
        if ((i & 2) != 0) {
            fileName = "";
        }
        return removeBackgroundRepository.saveBitmapToTempFile(bitmap, fileName, continuation);
    }

    public final Object saveBitmapToTempFile(Bitmap bitmap, String fileName, Continuation<? super String> continuation) {
        // Unlike the other bodies, the temp-file save catches nothing, so a failure in the handler
        // reaches the caller as an exception.
        return BuildersKt.withContext(Dispatchers.getIO(), new SaveBitmapToTempFile(this, bitmap, fileName, null), continuation);
    }

    /**
     * The source cut out by the mask's alpha (ApplyAlphaMask); null when it fails.
     */
    public final Object removeBackground(Bitmap source, Bitmap mask, Continuation<? super Bitmap> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ApplyAlphaMask(source, mask, null), continuation);
    }

    public final Object cropBitmapByRect(Bitmap bitmap, Rect rect, Continuation<? super Bitmap> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new CropBitmapByRect(bitmap, rect, null), continuation);
    }

    /**
     * Draws the bitmap over a fill of the colour at the given opacity (0-100); null when it fails.
     */
    public final Object editWithColor(Bitmap bitmap, String color, float opacity, Continuation<? super Bitmap> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new EditBackgroundWithColor(bitmap, color, opacity, null), continuation);
    }

    /**
     * Draws the bitmap over the photo at the path or url, blurred by the given strength (0-100);
     * null when the photo cannot be loaded or the drawing fails.
     */
    public final Object applyPhotoBackground(String path, Bitmap bitmap, float blur, Continuation<? super Bitmap> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ApplyPhotoBackground(this, path, bitmap, blur, null), continuation);
    }

    /**
     * Saves the bitmap to the gallery in the format; its content uri, or null when it fails.
     */
    public final Object saveBitmapToGallery(Bitmap bitmap, Bitmap.CompressFormat format, Continuation<? super Uri> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SaveBitmapToGallery(this, bitmap, format, null), continuation);
    }

    /**
     * Blurs the bitmap in place and returns that same object. The caller's pixels are overwritten,
     * so keeping the original needs a copy.
     */
    public static final Bitmap access$blurBitmap(RemoveBackgroundRepository removeBackgroundRepository, Bitmap bitmap, float f) {
        // Maps a 0-100 strength onto RenderScript's maximum blur radius of 25.
        float f2 = (f / ((float) 100)) * 25.0f;
        // These are declared outside the try so that the catch can release whichever objects were
        // created before a failure.
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            renderScript = RenderScript.create(removeBackgroundRepository.context);
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 treats each pixel as four unsigned bytes, which matches an ARGB_8888 bitmap.
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // The radius must be above 0 and at most 25. A strength of 40 gives 10, while 0 or
            // anything over 100 makes setRadius throw; the catch rethrows that after cleanup.
            blurScript.setRadius(f2);
            blurScript.setInput(input);
            blurScript.forEach(output);
            // Writes the blurred pixels back into the input bitmap, which is why that bitmap is
            // returned.
            output.copyTo(bitmap);
        } catch (Throwable throwable) {
            // Releases whatever was created before the failure, then rethrows it.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
            throw throwable;
        }
        if (renderScript != null) {
            renderScript.destroy();
        }
        input.destroy();
        output.destroy();
        blurScript.destroy();
        return bitmap;
    }
}
