/*
 * Invoked from Java as a Kotlin Function0, it starts the system settings screen for the app's own
 * package from Home.
 */
package homepage;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * "Go to settings" of the storage-permission popup shown by HomeActivity.showPermissionPopup:
 * opens the app's system settings page, where the permanently denied permission can be granted.
 */
public final class CancelClickListener implements Function0<Unit> {
    public final HomeActivity activity;

    public CancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // Uri.fromParts builds a package:<name> uri with no fragment; the details-settings action
        // reads the app to show from it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
