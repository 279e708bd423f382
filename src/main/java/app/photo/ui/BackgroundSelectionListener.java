/*
 * Routes the four callbacks of the background list to the edit-background fragment. Picking a
 * color or a photo hands the choice to the fragment's view model through selectItem. The two
 * picker buttons open a color-picker dialog or an image-picker activity instead. A color chosen in
 * the dialog comes back as a fragment result under the key color_picker and reaches
 * ColorPickedCallback.
 */
package app.photo.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import app.remove.colorpicker.ColorPickerDialog;

import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;

import app.dispatch.HttpUploadTask;

public final class BackgroundSelectionListener implements BackgroundSelectionController.Callbacks {
    public final EditBackgroundFragment fragment;

    public BackgroundSelectionListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public void onColorPickerClicked() {
        EditBackgroundFragment this$0 = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        // Despite the variable name, this is the child fragment manager; the dialog below is shown
        // on the same manager, so its result reaches the listener registered here.
        FragmentManager parentFragmentManager = this$0.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "childFragmentManager");
        LifecycleOwner viewLifecycleOwner = this$0.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        ColorPickedCallback callback = new ColorPickedCallback(this$0);
        // Registered before the dialog is shown so that no result is missed; tying it to the view
        // lifecycle removes the listener when the fragment's view is destroyed.
        parentFragmentManager.setFragmentResultListener("color_picker", viewLifecycleOwner, new HttpUploadTask(callback));
        new ColorPickerDialog().show(parentFragmentManager, null);
    }

    @Override
    public void onColorSelected(BackgroundOption.ColorOption colorType, String color) {
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        // The color group and the chosen color string go straight to the view model; nothing is
        // checked here.
        fragment.getViewModel().selectItem(colorType, color);
    }

    @Override
    public void onPhotoPickerClicked() {
        ActivityResultLauncher<Intent> firstLauncher = this.fragment.firstLauncher;
        // requireContext throws IllegalStateException if the fragment is not attached.
        Context context = this.fragment.requireContext();
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // The extras tag the request with the remove-background feature and ask the picker to send
        // its result back through firstLauncher.
        intent.putExtra("FEATURE", "remove_background");
        intent.putExtra("SHOULD_SEND_RESULT", true);
        firstLauncher.launch(intent, null);
    }

    @Override
    public void onPhotoSelected(BackgroundOption.PhotoOption photoType, String photoName) {
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        fragment.getViewModel().selectItem(photoType, photoName);
    }
}
