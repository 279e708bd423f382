/*
 * Sets up the activity's layout and reads whether the image came from the samples. It starts
 * removing the background only when there is no saved state, so a restore does not start it again.
 * On a save, it builds the finish dialog with the saved uri, the image's pixel size, and share and
 * home actions.
 */
package ixvelio.app.remove.screen.removebg

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import app.ui.SaveFinishDialog
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import removebg.RemoveBgViewModel

/**
 * Hosts the remove-background screens (editor, crop, edit background; res/xml/
 * nav_remove_background), which share its [RemoveBgViewModel]. The picker leaves the picked image
 * in the shared BitmapHandler ([RemoveBgViewModel.imageUri]); its background is removed at once.
 */
class RemoveBackgroundActivity : BaseActivity() {

    override val viewModel: RemoveBgViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_background)
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)
        if (savedInstanceState == null) {
            viewModel.imageUri.value?.let { viewModel.loadImage(it) }
        }
    }

    /** True while the shared view model is loading. */
    fun isBusy(): Boolean = viewModel.state.value.loadingState != null

    /** The saved image's screen: preview, size, share, home, suggested services. */
    override fun showSaveSuccess(savedUri: Uri?) {
        val dialog = SaveFinishDialog()
        dialog.imageUri = savedUri
        dialog.imageSize = savedUri?.let { uri ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            bounds.outWidth to bounds.outHeight
        }
        dialog.savedName = "remove_background"
        dialog.onShareCallback = {
            val share = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, savedUri)
            startActivity(Intent.createChooser(share, null))
        }
        // CLEAR_TOP reuses a running HomeActivity and drops the activities above it; finish() then
        // removes this activity as well.
        dialog.onHomeCallback = {
            startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
        dialog.show(supportFragmentManager, "SaveFinishDialog")
    }
}
