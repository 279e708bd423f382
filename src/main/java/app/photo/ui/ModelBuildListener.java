package app.photo.ui;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.h0_2;

import databinding.EditBackgroundBinding;

import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * One-shot listener: after the first model build it scrolls the background list to the selected
 * item.
 */
public final class ModelBuildListener implements h0_2 {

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
    public void a(com.airbnb.epoxy.k_2 result) {
        // Removes itself first, so the scroll happens once even if more builds follow.
        this.controller.removeModelBuildListener(this);
        // Scrolls with the fragment's backgroundController, not necessarily the controller it was
        // registered on.
        BackgroundSelectionController backgroundAdapter = this.fragment.backgroundController;
        EditBackgroundBinding editBackgroundBinding = this.fragment.binding;
        mj.j_2.d(editBackgroundBinding);
        EpoxyRecyclerView rvBackground = editBackgroundBinding.rvBackground;
        mj.j_2.f(rvBackground, "binding.rvBackground");
        backgroundAdapter.scrollToSelectedPosition(rvBackground);
    }
}
