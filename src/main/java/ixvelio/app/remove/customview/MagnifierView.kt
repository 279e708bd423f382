/*
 * Redraws the target view into this view, scaled and shifted so that the point (posX, posY) lands
 * at this view's centre. Nothing is drawn while there is no target. The fields are plain
 * properties, so callers must invalidate after changing them.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Shows [targetView] enlarged around the point ([posX], [posY]) of that view; [scale] is the
 * target's current zoom, which the enlargement takes into account. With [drawSelectedMask] the
 * brush point is marked.
 */
class MagnifierView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var targetView: View? = null
    var posX = 0f
    var posY = 0f
    var scale = 1f
    var drawSelectedMask = false

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.RED
    }

    override fun onDraw(canvas: Canvas) {
        val target = targetView ?: return
        // The zoom is 2 divided by the target's scale, with the scale floored at 0.1. At scale 1
        // the content is doubled, at scale 4 it is halved, and it is never more than 20 times.
        val zoom = 2f / scale.coerceAtLeast(0.1f)
        canvas.save()
        // Read from the last step back, the point (posX, posY) is moved to the origin, scaled, and
        // then moved to the centre.
        canvas.translate(width / 2f, height / 2f)
        canvas.scale(zoom, zoom)
        canvas.translate(-posX, -posY)
        target.draw(canvas)
        canvas.restore()
        if (drawSelectedMask) {
            canvas.drawCircle(width / 2f, height / 2f, width / 10f, markPaint)
        }
    }
}
