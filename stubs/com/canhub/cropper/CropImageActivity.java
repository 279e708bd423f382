// Stand-in for the CanHub Android-Image-Cropper's CropImageActivity (the registry refuses the
// library): the members the crop branch of app.dispatch.ActivityResultCallback uses, the uri the
// camera was asked to write to and the handling of a picked image.
package com.canhub.cropper;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class CropImageActivity extends AppCompatActivity {
    public Uri latestTmpUri;

    /**
     * Empty, while the real one loads the picked image.
     */
    public void onPickImageResult(Uri resultUri) {
    }
}
