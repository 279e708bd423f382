/*
 * Animates its own rotation. performClick starts a 200 ms turn to 45 degrees and then runs the
 * normal click handling, and resetRotation turns back to 0 over the same time. Each animation
 * starts from the current angle, so a reset during the opening turn reverses from wherever the
 * button is.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Home's add-photo button. A click turns it a quarter turn the other way (the plus becomes a
 * cross) while the tools sheet opens; resetRotation turns it back when the sheet closes or the
 * storage permission is refused.
 */
class RotationFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FloatingActionButton(context, attrs) {

    override fun performClick(): Boolean {
        animate().rotation(OPEN_ROTATION).setDuration(ROTATION_DURATION).start()
        return super.performClick()
    }

    fun resetRotation() {
        animate().rotation(0f).setDuration(ROTATION_DURATION).start()
    }

    private companion object {
        const val OPEN_ROTATION = 45f
        const val ROTATION_DURATION = 200L
    }
}
