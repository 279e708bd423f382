/*
 * Owner-plus-kind holder used as a queued update, a mapper and a click listener. accept clears a
 * ConditionalProperty target. createInfo wraps an Input's data in a Ref and runs a PipelineTask on
 * the pipeline's scheduler. onClick with kind 2 passes a service id to a save dialog's callback.
 * Any other kind runs a home action and hides the tools view.
 */
package app.events;

import android.view.View;

import app.ui.SaveFinishDialog;
import databinding.HomeBinding;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import kotlin.jvm.functions.Function1;
import input.Input;
import kotlin.jvm.internal.Intrinsics;
import epoxymodels.ServiceBottomSheetModel_;
import epoxymodels.ServiceBottomSheetModel;
import views.ServiceViewModel;
import pipeline.Pipeline;
import pipeline.PipelineTask;
import ixvelio.app.remove.screen.home.HomeActivity;
import support.Ref;
import tasks.Mapper;
import tasks.Result;
import tasks.Rx;
import util.EventQueue;

import java.util.Objects;

public final class ViewClickHandler
    implements EventQueue.Listener, Mapper, OnModelClickListener {
  public final int kind;
  public final Object owner;

  public ViewClickHandler(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) owner;
    ConditionalProperty property = (ConditionalProperty) o;
    property.clearTarget(target);
  }

  @Override
  public Result createInfo(Object o) {
    Pipeline pipeline = (Pipeline) owner;
    Input input = (Input) o;
    Objects.requireNonNull(pipeline);
    Ref ref = new Ref(input.data());
    return Rx.runOn(pipeline.scheduler, new PipelineTask(pipeline, ref));
  }

  @Override
  public void onClick(EpoxyModel epoxyModel, Object o, View view, int i) {
    switch (kind) {
      case 2: {
        SaveFinishDialog dialog = (SaveFinishDialog) owner;
        ServiceViewModel model = (ServiceViewModel) epoxyModel;
        ServiceBottomSheetModel.Holder holder = (ServiceBottomSheetModel.Holder) o;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        String id = model.service.id;
        Function1 callback = dialog.getOnSaveNameCallback();
        // With no callback set, the click does nothing beyond the casts.
        if (callback != null) {
          callback.invoke(id);
        }
        return;
      }
      default: {
        HomeActivity activity = (HomeActivity) owner;
        // Every kind other than 2 reaches here, and the model must be a ServiceBottomSheetModel_
        // or the cast fails.
        ServiceBottomSheetModel model = (ServiceBottomSheetModel_) epoxyModel;
        ServiceBottomSheetModel.Holder holder = (ServiceBottomSheetModel.Holder) o;
        int requestCode = HomeActivity.requestCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The home action runs before binding is checked, so it still happens when binding is
        // uninitialized.
        activity.handleHomeAction(model.item.id);
        HomeBinding binding = activity.binding;
        if (binding == null) {
          // This call throws for an uninitialized binding, so the throw null below is never
          // reached and hide is skipped in that case.
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        binding.toolsView.hide();
        return;
      }
    }
  }
}
