package app.removebg;

import ab.vg0;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Cuts $source out using $mask's alpha. The output is always ARGB_8888 so that this alpha is kept.
 * Any Exception gives null.
 */
@fj.e_2(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$removeBackground$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class ApplyAlphaMask extends fj.h_2 implements lj.p {
    public final Bitmap $source;
    public final Bitmap $mask;

    public ApplyAlphaMask(Bitmap bitmap, Bitmap bitmap2, dj.d_2<? super ApplyAlphaMask> completion) {
        super(2, (dj.d_2) completion);
        this.$source = bitmap;
        this.$mask = bitmap2;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new ApplyAlphaMask(this.$source, this.$mask, (dj.d_2) completion);
    }

    @Override
    public Object m(Object obj, Object obj2) {
        return ((ApplyAlphaMask) o(obj, (dj.d_2) obj2)).q(zi.l_2.a);
    }

    @Override
    public final Object q(Object obj) {
        Bitmap bitmap;
        vg0.d(obj);
        try {
            bitmap = Bitmap.createBitmap(this.$source.getWidth(), this.$source.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = this.$source;
            Bitmap bitmap3 = this.$mask;
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            // DST_IN keeps what was drawn first, scaled by the mask's alpha: an opaque pixel under
            // mask alpha 128 ends at alpha 128. For this reason the source must be drawn before
            // the mask. The mask is drawn unscaled at the origin.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitmap3, 0.0f, 0.0f, paint);
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
