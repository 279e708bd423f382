/*
 * Copies the part of a bitmap that lies inside a rectangle, as a coroutine body that the
 * repository's cropBitmapByRect runs on the IO dispatcher. create gives withContext a copy tied to
 * its continuation, and invokeSuspend does the work.
 */
package app.removebg;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$cropBitmapByRect$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class CropBitmapByRect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final Rect $rect;

    public CropBitmapByRect(Bitmap bitmap, Rect rect, Continuation<? super CropBitmapByRect> completion) {
        super(2, (Continuation) completion);
        this.$bitmap = bitmap;
        this.$rect = rect;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CropBitmapByRect(this.$bitmap, this.$rect, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CropBitmapByRect) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap;
        ResultKt.throwOnFailure(obj);
        try {
            // The rect gives both the offset and the size: (10, 20, 110, 70) yields a 100 by 50
            // bitmap starting at x 10, y 20. A rect that reaches past the bitmap's edges, or has
            // zero width or height, makes createBitmap throw, and the catch turns that into null.
            bitmap = Bitmap.createBitmap(this.$bitmap, this.$rect.left, this.$rect.top, this.$rect.width(), this.$rect.height());
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
