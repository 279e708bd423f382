/*
 * Writes a bitmap to a temporary file, as a coroutine body that the repository's
 * saveBitmapToTempFile runs on the IO dispatcher, and returns the handler's String result. The
 * file name may be empty when the default bridge was used.
 */
package app.removebg;

import android.graphics.Bitmap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$saveBitmapToTempFile$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveBitmapToTempFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundRepository repository;
    public final Bitmap $bitmap;
    // Empty when the caller relied on the default bridge; what an empty name means is up to the
    // handler.
    public final String $fileName;

    public SaveBitmapToTempFile(RemoveBackgroundRepository removeBackgroundRepository, Bitmap bitmap, String fileName, Continuation<? super SaveBitmapToTempFile> completion) {
        super(2, (Continuation) completion);
        this.repository = removeBackgroundRepository;
        this.$bitmap = bitmap;
        this.$fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveBitmapToTempFile(this.repository, this.$bitmap, this.$fileName, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapToTempFile) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The file is always written as PNG. There is no catch, so any exception from the handler
        // propagates through withContext to the suspended caller instead of becoming null.
        return this.repository.bitmapHandler.saveToTempFile(this.$bitmap, this.$fileName, Bitmap.CompressFormat.PNG);
    }
}
