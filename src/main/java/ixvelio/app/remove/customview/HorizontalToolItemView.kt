/*
 * A LinearLayout that starts with a horizontal orientation. It adds no views or behavior of its
 * own, so the layout that uses it supplies the content.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A tool entry laid out in a row (the suggested tools of the saved-image screen). */
class HorizontalToolItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }
}
