package app.photo.ui;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Zero-argument callback that saves the edited image to the gallery.
 */
public final class ShowAdsAction extends mj.k_2 implements lj.a_2 {

    public final EditBackgroundFragment val$fragment;

    public ShowAdsAction(EditBackgroundFragment fragment) {
        super(0);
        val$fragment = fragment;
    }

    @Override
    public Object c() {
        EditBackgroundFragment this$0 = val$fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        this$0.getViewModel().saveImageToGallery();
        return zi.l_2.a;
    }
}
