package app.photo.ui;

import android.view.View;

import base.BaseActivity;

import databinding.EditBackgroundBinding;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Coroutine body for the fragment's showLoading. It has no suspension points, so it runs straight
 * through.
 */
@fj.e_2(c = "ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment$showLoading$1", f = "EditBackgroundFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowLoadingTask extends fj.h_2 implements lj.p {
    public final Integer $titleResId;
    public final EditBackgroundFragment this$0;

    public ShowLoadingTask(Integer num, EditBackgroundFragment editBackgroundFragment, dj.d_2<? super ShowLoadingTask> completion) {
        super(2, (dj.d_2) completion);
        this.$titleResId = num;
        this.this$0 = editBackgroundFragment;
    }

    // Builds a fresh task and runs its body directly.
    @Override
    public Object m(Object scope, Object continuation) {
        dj.d_2 completion = (dj.d_2) continuation;
        ShowLoadingTask task = new ShowLoadingTask(this.$titleResId, this.this$0, completion);
        zi.l_2 unit = zi.l_2.a;
        task.q(unit);
        return unit;
    }

    @Override
    public final dj.d_2<zi.l_2> o(Object obj, dj.d_2<?> completion) {
        return (dj.d_2<zi.l_2>) (dj.d_2) new ShowLoadingTask(this.$titleResId, this.this$0, (dj.d_2) completion);
    }

    @Override
    public final Object q(Object result) {
        ab.vg0.d(result);
        Number titleResId = this.$titleResId;
        BaseActivity baseActivity = null;
        String loadingMessage;
        // A null resource ID gives an empty message, never null.
        if (titleResId != null) {
            loadingMessage = this.this$0.D(titleResId.intValue());
        } else {
            loadingMessage = null;
        }
        // Also covers a null string returned for the ID.
        if (loadingMessage == null) {
            loadingMessage = "";
        }
        androidx.fragment.app.s_2 activity = this.this$0.e();
        // When the activity is not a BaseActivity, no loader is shown, but blockView still becomes
        // visible.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        if (baseActivity != null) {
            baseActivity.showLoading(loadingMessage);
        }
        EditBackgroundBinding editBackgroundBinding = this.this$0.binding;
        mj.j_2.d(editBackgroundBinding);
        View view = editBackgroundBinding.blockView;
        mj.j_2.f(view, "binding.blockView");
        // 0 is VISIBLE. HideLoadingTask sets it back to GONE.
        view.setVisibility(0);
        return zi.l_2.a;
    }
}
