/*
 * One-shot listener that scrolls the background list to the selected item once the background
 * controller's next model build finishes. It unregisters itself first, so later builds do not
 * scroll again.
 */
package app.photo.ui;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;

import databinding.EditBackgroundBinding;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class ModelBuildListener implements OnModelBuildFinishedListener {

    public final BackgroundSelectionController controller;
    public final EditBackgroundFragment fragment;

    public ModelBuildListener(
            BackgroundSelectionController controller,
            EditBackgroundFragment fragment
    ) {
        this.controller = controller;
        this.fragment = fragment;
    }

    @Override
    public void onModelBuildFinished(DiffResult result) {
        this.controller.removeModelBuildListener(this);
        // The scroll goes through the fragment's backgroundController, not through the controller
        // field this listener was removed from.
        BackgroundSelectionController backgroundAdapter = this.fragment.backgroundController;
        EditBackgroundBinding editBackgroundBinding = this.fragment.binding;
        // The binding must still exist when the build finishes.
        Intrinsics.checkNotNull(editBackgroundBinding);
        EpoxyRecyclerView rvBackground = editBackgroundBinding.rvBackground;
        Intrinsics.checkNotNullExpressionValue(rvBackground, "binding.rvBackground");
        backgroundAdapter.scrollToSelectedPosition(rvBackground);
    }
}
