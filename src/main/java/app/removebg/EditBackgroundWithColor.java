package app.removebg;

import ab.vg0;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws $bitmap over a solid colour fill of the same size, so the bitmap's transparent pixels show
 * the fill.
 */
@fj.e_2(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$editBackgroundWithColor$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class EditBackgroundWithColor extends fj.h_2 implements lj.p {
    public final Bitmap $bitmap;
    public final String $color;
    public final float $alpha;

    public EditBackgroundWithColor(Bitmap bitmap, String str, float f, dj.d_2<? super EditBackgroundWithColor> completion) {
        super(2, (dj.d_2) completion);
        this.$bitmap = bitmap;
        this.$color = str;
        this.$alpha = f;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new EditBackgroundWithColor(this.$bitmap, this.$color, this.$alpha, (dj.d_2) completion);
    }

    @Override
    public Object m(Object obj, Object obj2) {
        return ((EditBackgroundWithColor) o(obj, (dj.d_2) obj2)).q(zi.l_2.a);
    }

    @Override
    public final Object q(Object obj) {
        Bitmap bitmap;
        vg0.d(obj);
        try {
            Bitmap createBitmap = Bitmap.createBitmap(this.$bitmap.getWidth(), this.$bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = this.$bitmap;
            String str = this.$color;
            float f = this.$alpha;
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint(1);
            // parseColor throws on a colour string it does not recognise, which ends in the logged
            // null result below.
            paint.setColor(Color.parseColor(str));
            // This must come after setColor, which replaces the alpha with the colour's own.
            // $alpha is a 0-100 percentage: 50 gives 127, because 127.5 is truncated.
            paint.setAlpha((int) ((f / 100.0f) * 255.0f));
            canvas.drawRect(0.0f, 0.0f, (float) createBitmap.getWidth(), (float) createBitmap.getHeight(), paint);
            // The paint goes back to opaque so that only the bitmap's own alpha decides how much
            // fill shows through.
            paint.setAlpha(255);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            bitmap = createBitmap;
        } catch (Exception e) {
            // Reports the failure to every registered logger at error priority (6).
            rn.a_2.c_2[] trees = rn.a_2.c;
            for (rn.a_2.c_2 tree : trees) {
                tree.i(6, e);
            }
            bitmap = null;
        }
        return bitmap;
    }
}
