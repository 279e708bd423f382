/*
 * Saves a bitmap to the device gallery, as a coroutine body that the repository's
 * saveBitmapToGallery runs on the IO dispatcher. When it runs, it reads the repository's
 * bitmapHandler and context and names the album after the app_name string resource. It returns the
 * handler's uri, and any exception is logged and turns into null.
 */
package app.removebg;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

@DebugMetadata(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$saveBitmapToGallery$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveBitmapToGallery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundRepository repository;
    public final Bitmap $bitmap;
    public final Bitmap.CompressFormat $format;

    public SaveBitmapToGallery(RemoveBackgroundRepository removeBackgroundRepository, Bitmap bitmap, Bitmap.CompressFormat compressFormat, Continuation<? super SaveBitmapToGallery> completion) {
        super(2, (Continuation) completion);
        this.repository = removeBackgroundRepository;
        this.$bitmap = bitmap;
        this.$format = compressFormat;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each copy keeps the same repository, bitmap and format; only the completion differs.
        return (Continuation<Unit>) (Continuation) new SaveBitmapToGallery(this.repository, this.$bitmap, this.$format, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapToGallery) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Uri result;
        ResultKt.throwOnFailure(obj);
        try {
            RemoveBackgroundRepository removeBackgroundRepository = this.repository;
            BitmapHandler bitmapHandler = removeBackgroundRepository.bitmapHandler;
            Bitmap bitmap = this.$bitmap;
            // The name is resolved from the context on each save, so the album name follows the
            // current resources.
            String albumName = removeBackgroundRepository.context.getString(com.karumi.dexter.R.string.app_name);
            // The format is passed through unchanged, so the caller chooses between formats such
            // as PNG and JPEG.
            result = bitmapHandler.saveToGallery(bitmap, albumName, this.$format);
        } catch (Exception e) {
            // Reports the failure to every registered logger at error priority (6).
            Timber.e(e);
            result = null;
        }
        return result;
    }
}
