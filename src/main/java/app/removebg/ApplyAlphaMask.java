/*
 * Cuts a source bitmap down to where a mask bitmap is opaque. The source is drawn into a new
 * ARGB_8888 bitmap of its own size, and then the mask is composited over it. The result of the
 * coroutine is the new bitmap, or null if any step throws. The repository's removeBackground runs
 * it on the IO dispatcher.
 */
package app.removebg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$removeBackground$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class ApplyAlphaMask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $source;
    public final Bitmap $mask;

    public ApplyAlphaMask(Bitmap bitmap, Bitmap mask, Continuation<? super ApplyAlphaMask> completion) {
        super(2, (Continuation) completion);
        this.$source = bitmap;
        this.$mask = mask;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ApplyAlphaMask(this.$source, this.$mask, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ApplyAlphaMask) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap;
        ResultKt.throwOnFailure(obj);
        try {
            bitmap = Bitmap.createBitmap(this.$source.getWidth(), this.$source.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap source = this.$source;
            Bitmap mask = this.$mask;
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            // DST_IN scales the alpha of each source pixel already drawn by the alpha of the mask
            // pixel above it. With an opaque source, a mask alpha of 0 erases the pixel and 128
            // leaves it about half transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is drawn unscaled at the origin, so it lines up with the source only when
            // both bitmaps have the same size.
            canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
