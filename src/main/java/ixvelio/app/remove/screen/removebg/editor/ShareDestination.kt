/*
 * Navigation action from the editor to the crop screen carrying two file paths. Each call to
 * getArguments builds a fresh bundle.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.os.Bundle
import androidx.navigation.NavDirections
import ixvelio.app.remove.R

/**
 * Editor -> crop, with the original image and the current mask (the crop screen's bitmapPath and
 * maskPath arguments, as safe-args generates them).
 */
data class ShareDestination(val bitmapPath: String, val maskPath: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_removeBackgroundMainEditorFragment_to_cropImageFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("bitmapPath", this.bitmapPath)
        // Both keys are always present, since both paths are non-null by type.
        result.putString("maskPath", this.maskPath)
        return result
    }
}
