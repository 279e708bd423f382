package app.photo.ui;

import android.view.View;

import base.BaseActivity;

import databinding.EditBackgroundBinding;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Coroutine body for the fragment's hideLoading. It has no suspension points, so it runs straight
 * through.
 */
@fj.e_2(c = "ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment$hideLoading$1", f = "EditBackgroundFragment.kt", l = {}, m = "invokeSuspend")
public final class HideLoadingTask extends fj.h_2 implements lj.p {
    public final EditBackgroundFragment this$0;

    public HideLoadingTask(EditBackgroundFragment editBackgroundFragment, dj.d_2<? super HideLoadingTask> completion) {
        super(2, (dj.d_2) completion);
        this.this$0 = editBackgroundFragment;
    }

    // Builds a fresh task and runs its body directly.
    @Override
    public Object m(Object scope, Object continuation) {
        dj.d_2 completion = (dj.d_2) continuation;
        HideLoadingTask task = new HideLoadingTask(this.this$0, completion);
        zi.l_2 unit = zi.l_2.a;
        task.q(unit);
        return unit;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new HideLoadingTask(this.this$0, (dj.d_2) completion);
    }

    @Override
    public final Object q(Object result) {
        ab.vg0.d(result);
        // A missing activity, or one that is not a BaseActivity, skips the loader but blockView is
        // still hidden.
        androidx.fragment.app.s_2 activity = this.this$0.e();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
        EditBackgroundBinding editBackgroundBinding = this.this$0.binding;
        // The binding must be non-null when this runs.
        mj.j_2.d(editBackgroundBinding);
        View view = editBackgroundBinding.blockView;
        mj.j_2.f(view, "binding.blockView");
        // 8 is GONE. This undoes ShowLoadingTask, which makes blockView VISIBLE.
        view.setVisibility(8);
        return zi.l_2.a;
    }
}
