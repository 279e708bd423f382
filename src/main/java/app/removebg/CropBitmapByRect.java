package app.removebg;

import ab.vg0;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Crops $bitmap to $rect. A crop that fails returns null instead of throwing.
 */
@fj.e_2(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$cropBitmapByRect$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class CropBitmapByRect extends fj.h_2 implements lj.p {
    public final Bitmap $bitmap;
    public final Rect $rect;

    public CropBitmapByRect(Bitmap bitmap, Rect rect, dj.d_2<? super CropBitmapByRect> completion) {
        super(2, (dj.d_2) completion);
        this.$bitmap = bitmap;
        this.$rect = rect;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new CropBitmapByRect(this.$bitmap, this.$rect, (dj.d_2) completion);
    }

    @Override
    public Object m(Object obj, Object obj2) {
        return ((CropBitmapByRect) o(obj, (dj.d_2) obj2)).q(zi.l_2.a);
    }

    @Override
    public final Object q(Object obj) {
        Bitmap bitmap;
        vg0.d(obj);
        try {
            // A rectangle that reaches past the bitmap's edges, or has zero width or height, makes
            // createBitmap throw, which leads to the null result.
            bitmap = Bitmap.createBitmap(this.$bitmap, this.$rect.left, this.$rect.top, this.$rect.width(), this.$rect.height());
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
