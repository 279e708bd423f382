package app.removebg;

import ab.vg0;

import android.graphics.Bitmap;

/**
 * Loads $filePath through the repository's BitmapHandler. Any Exception becomes null, so callers
 * cannot tell a missing file from a failed decode. Errors such as OutOfMemoryError still
 * propagate.
 */
@fj.e_2(c = "ixvelio.app.remove.repository.RemoveBackgroundRepository$getBitmapFromFilePath$2", f = "RemoveBackgroundRepository.kt", l = {}, m = "invokeSuspend")
public final class GetBitmapFromFilePath extends fj.h_2 implements lj.p {
    public final RemoveBackgroundRepository this$0;
    public final String $filePath;

    public GetBitmapFromFilePath(RemoveBackgroundRepository removeBackgroundRepository, String str, dj.d_2<? super GetBitmapFromFilePath> completion) {
        super(2, (dj.d_2) completion);
        this.this$0 = removeBackgroundRepository;
        this.$filePath = str;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new GetBitmapFromFilePath(this.this$0, this.$filePath, (dj.d_2) completion);
    }

    @Override
    public Object m(Object obj, Object obj2) {
        return ((GetBitmapFromFilePath) o(obj, (dj.d_2) obj2)).q(zi.l_2.a);
    }

    @Override
    public final Object q(Object obj) {
        Bitmap bitmap;
        vg0.d(obj);
        try {
            bitmap = this.this$0.bitmapHandler.loadBitmap(this.$filePath);
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
