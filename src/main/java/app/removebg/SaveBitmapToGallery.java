package app.removebg;

import ab.vg0;

import android.graphics.Bitmap;

/**
 * Saves $bitmap in $format through the BitmapHandler and passes the app_name string along.
 * Failures are logged and give null instead of an exception.
 */
@fj.e_2(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$saveBitmapToGallery$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveBitmapToGallery extends fj.h_2 implements lj.p {
    public final RemoveBackgroundRepository this$0;
    public final Bitmap $bitmap;
    public final Bitmap.CompressFormat $format;

    public SaveBitmapToGallery(RemoveBackgroundRepository removeBackgroundRepository, Bitmap bitmap, Bitmap.CompressFormat compressFormat, dj.d_2<? super SaveBitmapToGallery> completion) {
        super(2, (dj.d_2) completion);
        this.this$0 = removeBackgroundRepository;
        this.$bitmap = bitmap;
        this.$format = compressFormat;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new SaveBitmapToGallery(this.this$0, this.$bitmap, this.$format, (dj.d_2) completion);
    }

    @Override
    public Object m(Object obj, Object obj2) {
        return ((SaveBitmapToGallery) o(obj, (dj.d_2) obj2)).q(zi.l_2.a);
    }

    @Override
    public final Object q(Object obj) {
        gm.i result;
        vg0.d(obj);
        try {
            RemoveBackgroundRepository removeBackgroundRepository = this.this$0;
            BitmapHandler bitmapHandler = removeBackgroundRepository.bitmapHandler;
            Bitmap bitmap = this.$bitmap;
            // getString resolves against the context's current configuration, so the string passed
            // on can differ by locale.
            String string = removeBackgroundRepository.context.getString(com.karumi.dexter.R.string.app_name);
            result = bitmapHandler.saveToGallery(bitmap, string, this.$format);
        } catch (Exception e) {
            // Reports the failure to every registered logger at error priority (6).
            rn.a_2.c_2[] trees = rn.a_2.c;
            for (rn.a_2.c_2 tree : trees) {
                tree.i(6, e);
            }
            result = null;
        }
        return result;
    }
}
