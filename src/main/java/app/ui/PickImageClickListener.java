/*
 * Handles a tap on the free-mode row of SelectEnhanceModeDialog. It closes the sheet, then passes
 * the chosen image URI and its sample flag to the host activity when that activity is an
 * ImagePickerActivity.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;

public final class PickImageClickListener implements View.OnClickListener {
    public final SelectEnhanceModeDialog dialog;
    public final Uri uri;
    public final boolean isSample;

    public PickImageClickListener(SelectEnhanceModeDialog dialog, Uri uri, boolean isSample) {
        this.dialog = dialog;
        this.uri = uri;
        this.isSample = isSample;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SelectEnhanceModeDialog selectEnhanceModeDialog = this.dialog;
        Uri uri = this.uri;
        boolean isSample = this.isSample;
        int i = SelectEnhanceModeDialog.REQUEST_CODE;
        // A null dialog or uri throws NullPointerException here, before the sheet is dismissed.
        Intrinsics.checkNotNullParameter(selectEnhanceModeDialog, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$uri");
        selectEnhanceModeDialog.dismiss();
        FragmentActivity activity = selectEnhanceModeDialog.getActivity();
        // With any other host activity, or none, the tap only closes the sheet.
        ImagePickerActivity imagePickerActivity = activity instanceof ImagePickerActivity ? (ImagePickerActivity) activity : null;
        if (imagePickerActivity != null) {
            // The flag is written before deliverImage is called, so it is already in place while
            // the image is delivered.
            imagePickerActivity.isSampleImage = isSample;
            imagePickerActivity.deliverImage(uri);
        }
    }
}
