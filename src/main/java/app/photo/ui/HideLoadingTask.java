/*
 * Coroutine step that ends the loading state of the edit-background screen. It hides the host
 * activity's loading indicator when the activity is a BaseActivity, and it hides blockView. invoke
 * runs the body at once on a fresh instance, and create builds the instance that the coroutine
 * machinery resumes. The fragment's binding must be non-null when the step runs.
 */
package app.photo.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import base.BaseActivity;

import databinding.EditBackgroundBinding;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

@DebugMetadata(c = "ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment$hideLoading$1", f = "EditBackgroundFragment.kt", l = {}, m = "invokeSuspend")
public final class HideLoadingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditBackgroundFragment fragment;

    public HideLoadingTask(EditBackgroundFragment editBackgroundFragment, Continuation<? super HideLoadingTask> completion) {
        super(2, (Continuation) completion);
        this.fragment = editBackgroundFragment;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        // The new task holds the given continuation; its body has no suspension point, so it
        // finishes before Unit is returned.
        HideLoadingTask task = new HideLoadingTask(this.fragment, completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new HideLoadingTask(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        FragmentActivity activity = this.fragment.getActivity();
        BaseActivity baseActivity;
        // A null host or one that is not a BaseActivity skips hideLoading, but blockView below is
        // still hidden.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
        EditBackgroundBinding editBackgroundBinding = this.fragment.binding;
        // Throws NullPointerException if the view binding has been cleared.
        Intrinsics.checkNotNull(editBackgroundBinding);
        View view = editBackgroundBinding.blockView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.blockView");
        // This undoes ShowLoadingTask, which makes blockView VISIBLE.
        view.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
