/*
 * Writes the index of a newly selected tab into the state of the edit-background view model, so
 * the state follows the tab bar.
 */
package app.photo.ui;

import com.google.android.material.tabs.TabLayout;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Only onTabSelected reacts. onTabReselected and onTabUnselected do nothing.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final EditBackgroundFragment fragment;

    public TabSelectedListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab, or one whose position is negative, such as TabLayout.Tab.INVALID_POSITION
        // (-1) for a tab not in a layout, leaves the state unchanged.
        if (tab != null) {
            Number number = tab.getPosition();
            if (!(number.intValue() >= 0)) {
                number = null;
            }
            if (number != null) {
                EditBackgroundFragment editBackgroundFragment = this.fragment;
                // For example, selecting the third tab writes position 2.
                int position = number.intValue();
                int i10 = EditBackgroundFragment.DEFAULT_POSITION;
                MutableStateFlow uiState = editBackgroundFragment.getViewModel().getUiState();
                Object value;
                // Retries until the selected tab is written without a concurrent change.
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        EditBackgroundState.copy((EditBackgroundState) value, null, null, position, null, 0.0F, 0.0F, null, null, false, 507))) {}
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
