package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ixvelio.app.remove.network.model.ObjectType

/**
 * The kinds of objects detected in the photo, one of which is selected, and an action button.
 */
class DetectedObjectsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The selected kind of object, null while none is. */
    @JvmField
    var selectedType: ObjectType? = null

    /** Told when people are picked while another kind was selected. */
    @JvmField
    var onPersonSelected: (() -> Unit)? = null

    /** Told when the action button is tapped. */
    @JvmField
    var onActionClick: (() -> Unit)? = null

    fun selectType(type: ObjectType) {
        selectedType = type
    }
}
