/*
 * Puts a bitmap on a solid colour background, as a coroutine body that the repository's
 * editWithColor runs on the IO dispatcher. A new ARGB_8888 bitmap of the source's size is filled
 * with the parsed colour at a reduced alpha. The source is then drawn on top at full opacity. Any
 * exception is logged and yields null.
 */
package app.removebg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

@DebugMetadata(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$editBackgroundWithColor$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class EditBackgroundWithColor extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final String $color;
    public final float $alpha;

    public EditBackgroundWithColor(Bitmap bitmap, String color, float alpha, Continuation<? super EditBackgroundWithColor> completion) {
        super(2, (Continuation) completion);
        this.$bitmap = bitmap;
        this.$color = color;
        this.$alpha = alpha;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new EditBackgroundWithColor(this.$bitmap, this.$color, this.$alpha, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((EditBackgroundWithColor) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap;
        ResultKt.throwOnFailure(obj);
        try {
            Bitmap output = Bitmap.createBitmap(this.$bitmap.getWidth(), this.$bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap source = this.$bitmap;
            String color = this.$color;
            float alpha = this.$alpha;
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // parseColor accepts forms such as #RRGGBB and #AARRGGBB. It throws
            // IllegalArgumentException for anything it cannot read, and the catch below turns that
            // into null.
            paint.setColor(Color.parseColor(color));
            // This must come after setColor, which replaces the alpha with the colour's own.
            // $alpha is a 0-100 percentage of the colour's own alpha: 50 on an opaque colour gives
            // 127, because 127.5 is truncated, and a transparent colour stays transparent.
            paint.setAlpha((int) ((alpha / 100.0f) * Color.alpha(paint.getColor())));
            // The fill covers every pixel of the output, so it shows through wherever the source
            // is transparent.
            canvas.drawRect(0.0f, 0.0f, (float) output.getWidth(), (float) output.getHeight(), paint);
            // Without this reset, the paint's reduced alpha would also fade the source: an opacity
            // of 50 would draw it at half strength.
            paint.setAlpha(255);
            // Drawing a colour bitmap uses only the paint's alpha and not its colour, so the
            // source keeps its own pixels.
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            bitmap = output;
        } catch (Exception e) {
            // Reports the failure to every registered logger at error priority (6).
            Timber.e(e);
            bitmap = null;
        }
        return bitmap;
    }
}
