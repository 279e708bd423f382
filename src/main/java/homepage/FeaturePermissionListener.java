/*
 * Dexter calls one of the three callbacks after a permission request, and the listener keeps the
 * action code and Home to act on the result. featureOf turns the code into the picker's FEATURE
 * string, so a grant with an unknown code opens nothing.
 */
package homepage;

import android.content.Intent;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;

/**
 * Storage-permission result for HomeActivity.launchFeatureWithPermission. A grant opens the image
 * picker for the feature of actionType (1 remove object, 2 enhance, 3 restyle, 4 anime, 5 remove
 * background); a permanent denial shows the permission popup; any other denial does nothing.
 */
public final class FeaturePermissionListener implements PermissionListener {
    public final int actionType;
    public final HomeActivity activity;

    public FeaturePermissionListener(int actionType, HomeActivity activity) {
        this.actionType = actionType;
        this.activity = activity;
    }

    /** The picker's FEATURE extra for an actionType; unknown codes give null. */
    public static String featureOf(int actionType) {
        // For example, 4 gives "anime", while 0 or 6 gives null.
        switch (actionType) {
            case 1:
                return "remove_object";
            case 2:
                return "enhance_image";
            case 3:
                return "restyle";
            case 4:
                return "anime";
            case 5:
                return "remove_background";
            default:
                return null;
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        String feature = featureOf(actionType);
        // Unknown codes stop here, before any intent is built.
        if (feature == null) {
            return;
        }
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("FEATURE", feature);
        activity.startActivity(intent);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only a permanent denial, where the system no longer shows its dialog, leads to the
        // popup. A null response or a one-time denial leaves Home as it was.
        if (response != null && response.isPermanentlyDenied()) {
            HomeActivity.showPermissionPopup(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        if (token != null) {
            // The request goes on only after continuePermissionRequest is called on the token, so
            // the system dialog shows again right away with no explanation first. A null token
            // ends it here.
            token.continuePermissionRequest();
        }
    }
}
