/*
 * Holds Home and, when the popup is dismissed, calls resetRotation on the add-photo view through
 * Home's binding. It returns Unit to fit Function0.
 */
package homepage;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dismissal of the storage-permission popup shown by HomeActivity.showPermissionPopup: the tools
 * sheet stays closed, so the add-photo button turns back.
 */
public final class PermissionDismissCallback implements Function0<Unit> {
    public final HomeActivity activity;

    public PermissionDismissCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.binding.vAddPhoto.resetRotation();
        return Unit.INSTANCE;
    }
}
