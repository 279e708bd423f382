/*
 * Runs one of two deferred UI updates selected by kind. Kind 0 fits ProgressHolder's control row
 * into the root view's width. It moves every control back from the overflow bar and measures. If
 * the row is too wide, it shows the overflow button and moves leading controls into the overflow
 * bar until the rest fit. Any other kind copies a ToggleHost's enabled flag to both toggles of its
 * controller.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import toggles.ToggleController;
import toggles.ToggleHost;

public final class OverflowLayoutRunnable implements Runnable {

    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressHolder progressHolder = (ProgressHolder) this.target;
                // Needs both bars; otherwise nothing happens.
                if (progressHolder.controlsBar != null && progressHolder.overflowBar != null) {
                    int width = progressHolder.rootView.getWidth() - progressHolder.rootView.getPaddingLeft();
                    int paddingRight = progressHolder.rootView.getPaddingRight();
                    // Width inside the padding; for example, width 1080 with 24 px on each side
                    // gives 1032.
                    int availableWidth = width - paddingRight;
                    // Bring every control back from the overflow bar, leaving its last child in place.
                    while (progressHolder.overflowBar.getChildCount() > 1) {
                        // Index of the child just before the last. Each pass takes it and inserts
                        // it at the front of controlsBar, so overflowBar [a, b, X] leaves
                        // controlsBar starting a, b in the original order.
                        int childIndex = progressHolder.overflowBar.getChildCount() - 2;
                        View childAt = progressHolder.overflowBar.getChildAt(childIndex);
                        progressHolder.overflowBar.removeViewAt(childIndex);
                        progressHolder.controlsBar.addView(childAt, 0);
                    }
                    View view = progressHolder.overflowButton;
                    if (view != null) {
                        // Hidden (GONE) so its width is not counted in the first measurement.
                        view.setVisibility(8);
                    }
                    int requiredWidth = ProgressHolder.widthWithMargins(progressHolder.pinnedView);
                    // The last child of controlsBar is excluded from measuring and never moved;
                    // pinnedView's width is counted instead.
                    int controlCount = progressHolder.controlsBar.getChildCount() - 1;
                    int i2 = 0;
                    while (i2 < controlCount) {
                        requiredWidth += ProgressHolder.widthWithMargins(progressHolder.controlsBar.getChildAt(i2));
                        i2++;
                    }
                    if (requiredWidth <= availableWidth) {
                        ViewGroup viewGroup = progressHolder.overflowPanel;
                        // The row fits, so the overflow panel is hidden only if it is visible and
                        // not already hiding; cancelling the show animator first keeps the two
                        // from running together.
                        if (viewGroup != null && viewGroup.getVisibility() == 0 && !progressHolder.hideOverflowAnimator.isStarted()) {
                            progressHolder.showOverflowAnimator.cancel();
                            progressHolder.hideOverflowAnimator.start();
                            return;
                        }
                        return;
                    }
                    View view2 = progressHolder.overflowButton;
                    if (view2 != null) {
                        view2.setVisibility(0);
                        // Once shown, the button's own width counts against the space.
                        requiredWidth += ProgressHolder.widthWithMargins(progressHolder.overflowButton);
                    }
                    // Take leading controls out until the rest fit.
                    ArrayList arrayList = new ArrayList();
                    int i3 = 0;
                    while (true) {
                        // Example: available 1000, required 1200. Removing a 150-wide control
                        // leaves 1050, still too wide; removing a 100-wide one next leaves 950, so
                        // both go. If no count is enough, every control is taken.
                        if (i3 < controlCount) {
                            View childAt2 = progressHolder.controlsBar.getChildAt(i3);
                            int remainingWidth = requiredWidth - ProgressHolder.widthWithMargins(childAt2);
                            arrayList.add(childAt2);
                            if (remainingWidth <= availableWidth) {
                                requiredWidth = remainingWidth;
                                break;
                            }
                            i3++;
                            requiredWidth = remainingWidth;
                        } else {
                            break;
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        progressHolder.controlsBar.removeViews(0, arrayList.size());
                        for (int i4 = 0; i4 < arrayList.size(); i4++) {
                            // Each moved view goes just before overflowBar's last child, keeping
                            // order: [X] becomes [a, X], then [a, b, X].
                            progressHolder.overflowBar.addView((View) arrayList.get(i4), progressHolder.overflowBar.getChildCount() - 1);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ToggleHost host = (ToggleHost) this.target;
                ToggleController controller = host.controller;
                boolean z = host.enabled;
                // Both toggles get the same enabled value, read once from the host.
                controller.primary.setActive(z);
                controller.secondary.setActive(z);
                return;
        }
    }

    public OverflowLayoutRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
