package app.removebg;

import ab.vg0;

import android.graphics.Bitmap;

/**
 * Writes $bitmap to a temporary file as PNG, which keeps transparent pixels. There is no catch
 * here, unlike in the sibling tasks, so a failure reaches the caller as an exception.
 */
@fj.e_2(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$saveBitmapToTempFile$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveBitmapToTempFile extends fj.h_2 implements lj.p {
    public final RemoveBackgroundRepository this$0;
    public final Bitmap $bitmap;
    public final String $fileName;

    public SaveBitmapToTempFile(RemoveBackgroundRepository removeBackgroundRepository, Bitmap bitmap, String str, dj.d_2<? super SaveBitmapToTempFile> completion) {
        super(2, (dj.d_2) completion);
        this.this$0 = removeBackgroundRepository;
        this.$bitmap = bitmap;
        this.$fileName = str;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new SaveBitmapToTempFile(this.this$0, this.$bitmap, this.$fileName, (dj.d_2) completion);
    }

    @Override
    public Object m(Object obj, Object obj2) {
        return ((SaveBitmapToTempFile) o(obj, (dj.d_2) obj2)).q(zi.l_2.a);
    }

    @Override
    public final Object q(Object obj) {
        vg0.d(obj);
        return this.this$0.bitmapHandler.saveToTempFile(this.$bitmap, this.$fileName, Bitmap.CompressFormat.PNG);
    }
}
