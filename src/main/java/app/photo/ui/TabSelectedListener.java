package app.photo.ui;

import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Only method b reacts. Methods a and c do nothing.
 */
public final class TabSelectedListener implements TabLayout.d_2 {
    public final EditBackgroundFragment this$0;

    public TabSelectedListener(EditBackgroundFragment editBackgroundFragment) {
        this.this$0 = editBackgroundFragment;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        if (tab != null) {
            Number number = tab.d;
            // A negative tab position is ignored, so the state keeps its current position.
            if (!(number.intValue() >= 0)) {
                number = null;
            }
            if (number != null) {
                EditBackgroundFragment editBackgroundFragment = this.this$0;
                int position = number.intValue();
                int i10 = EditBackgroundFragment.DEFAULT_POSITION;
                zj.e0_2 uiState = editBackgroundFragment.getViewModel().uiState;
                Object value;
                // Retries until the selected tab is written without a concurrent change.
                while (!uiState.f(value = uiState.getValue(),
                        EditBackgroundState.copy((EditBackgroundState) value, null, null, position, null, 0.0F, 0.0F, null, null, false, 507))) {}
            }
        }
    }

    @Override
    public void c(TabLayout.f_2 tab) {
    }
}
