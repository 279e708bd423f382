/*
 * Coroutine step that starts the loading state of the edit-background screen. It resolves an
 * optional title string and, when the activity is a BaseActivity, shows the host activity's
 * loading indicator with that title. It also shows blockView. invoke runs the body at once on a
 * fresh instance, and create builds the instance that the coroutine machinery resumes. The
 * fragment's binding must be non-null when the step runs.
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

@DebugMetadata(c = "ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment$showLoading$1", f = "EditBackgroundFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowLoadingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Optional string resource for the loading title; null means an empty title.
    public final Integer $titleResId;
    public final EditBackgroundFragment fragment;

    public ShowLoadingTask(Integer titleResId, EditBackgroundFragment editBackgroundFragment, Continuation<? super ShowLoadingTask> completion) {
        super(2, (Continuation) completion);
        this.$titleResId = titleResId;
        this.fragment = editBackgroundFragment;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        // The copy carries the same title and fragment; the body never suspends, so it finishes
        // before Unit is returned.
        ShowLoadingTask task = new ShowLoadingTask(this.$titleResId, this.fragment, completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowLoadingTask(this.$titleResId, this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Number titleResId = this.$titleResId;
        BaseActivity baseActivity = null;
        String loadingMessage;
        // For example, a null resource id gives null here and then an empty message, while a valid
        // id gives that string.
        if (titleResId != null) {
            loadingMessage = this.fragment.getString(titleResId.intValue());
        } else {
            loadingMessage = null;
        }
        if (loadingMessage == null) {
            loadingMessage = "";
        }
        FragmentActivity activity = this.fragment.getActivity();
        // A null host or one that is not a BaseActivity skips showLoading, but blockView is still
        // shown below.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        if (baseActivity != null) {
            baseActivity.showLoading(loadingMessage);
        }
        EditBackgroundBinding editBackgroundBinding = this.fragment.binding;
        Intrinsics.checkNotNull(editBackgroundBinding);
        View view = editBackgroundBinding.blockView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.blockView");
        // HideLoadingTask sets it back to GONE.
        view.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
