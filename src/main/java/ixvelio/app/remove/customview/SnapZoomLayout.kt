/*
 * Adds a ZoomEngine listener at construction. It ignores updates and acts only when the engine
 * goes idle: a zoom strictly between 1 and SNAP_ZOOM is animated back to 1. A gesture ending at
 * 1.05 snaps back, while one ending at exactly 1, or at 1.1 or more, stays.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout

/**
 * A zoom layout that snaps back to the unzoomed view when a gesture ends close to it.
 */
class SnapZoomLayout(context: Context, attrs: AttributeSet?) : ZoomLayout(context, attrs) {

    init {
        engine.addListener(object : ZoomEngine.Listener {
            override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
            }

            override fun onIdle(engine: ZoomEngine) {
                if (engine.zoom > 1f && engine.zoom < SNAP_ZOOM) {
                    engine.zoomTo(1f, true)
                }
            }
        })
    }

    companion object {
        /** Below this zoom, a finished gesture snaps back to 1. */
        const val SNAP_ZOOM = 1.1f
    }
}
