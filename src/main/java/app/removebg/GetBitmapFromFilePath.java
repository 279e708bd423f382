/*
 * Loads a bitmap from a file path, as a coroutine body that the repository's getBitmapFromFilePath
 * runs on the IO dispatcher. The loading itself is done by the repository's bitmap handler. create
 * gives withContext a fresh copy with the same repository and path, tied to its continuation, and
 * invokeSuspend returns the handler's bitmap.
 */
package app.removebg;

import android.graphics.Bitmap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$getBitmapFromFilePath$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class GetBitmapFromFilePath extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundRepository repository;
    public final String $filePath;

    public GetBitmapFromFilePath(RemoveBackgroundRepository removeBackgroundRepository, String filePath, Continuation<? super GetBitmapFromFilePath> completion) {
        super(2, (Continuation) completion);
        this.repository = removeBackgroundRepository;
        this.$filePath = filePath;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GetBitmapFromFilePath(this.repository, this.$filePath, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((GetBitmapFromFilePath) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap;
        ResultKt.throwOnFailure(obj);
        try {
            // Any exception the handler throws is swallowed and the result becomes null, so
            // callers must treat null as a failed load.
            bitmap = this.repository.bitmapHandler.loadBitmap(this.$filePath);
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
