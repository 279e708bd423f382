/*
 * Navigation action from the editor to the background editor carrying one string. The navigation
 * controller takes the action id and the bundle from it when navigating.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.os.Bundle
import androidx.navigation.NavDirections
import ixvelio.app.remove.R

/**
 * Editor -> edit background, with the path of the editor's result image (as safe-args generates
 * it for the action's argument).
 */
data class ResultDestination(val imagePath: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_removeBackgroundMainEditorFragment_to_editBackgroundFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // A new Bundle is built on each call, keyed by the argument's name.
        result.putString("imagePath", this.imagePath)
        return result
    }
}
