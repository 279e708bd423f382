package app.photo.ui;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class SliderValueListener implements sc.a_2 {
    public final EditBackgroundFragment fragment;

    public SliderValueListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public final void a(Object obj, float value, boolean fromUser) {
        EditBackgroundFragment this$0 = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        mj.j_2.g(this$0, "this$0");
        this$0.getViewModel().applyBlur(value, false);
    }
}
