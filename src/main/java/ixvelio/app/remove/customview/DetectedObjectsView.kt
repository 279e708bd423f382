/*
 * Turns a list of detected objects into one chip per object type, each labelled with its count,
 * and shows a message saying whether the search is running, found nothing or awaits a pick.
 * selectedType is the single source of the selection: updateSelection copies it onto the chips by
 * matching their tags, and enables the action button only while a type is selected. Clicks on the
 * action button and on the person chip go through ButtonClickListener and ViewClickDispatcher,
 * while the other chips call selectType directly.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.handlers.ButtonClickListener
import app.handlers.ViewClickDispatcher
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectedObject
import ixvelio.app.remove.network.model.ObjectType

/**
 * The kinds of objects the server found in the photo, one chip per kind with its count, one of
 * which is selected, and an action button that removes the objects of the selected kind.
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

    private val chips: LinearLayout
    private val message: TextView
    private val actionButton: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_detected_objects, this, true)
        chips = ViewCompat.requireViewById(this, R.id.layoutObjectChips)
        message = ViewCompat.requireViewById(this, R.id.tvObjectsMessage)
        actionButton = ViewCompat.requireViewById(this, R.id.btnRemoveObjects)
        actionButton.setOnClickListener(ButtonClickListener(this, 1))
        // The button starts disabled. updateSelection is the only place that enables it.
        actionButton.isEnabled = false
    }

    /**
     * Shows the kinds of [objects]; null while they are being looked for. A kind no longer found is
     * unselected.
     */
    fun setObjects(objects: List<DetectedObject>?) {
        // Objects without a type are skipped. For example, two people and one object with no type
        // give {person=2}, and a null list gives an empty map.
        val counts = objects.orEmpty().mapNotNull { it.type }.groupingBy { it }.eachCount()
        chips.removeAllViews()
        // Walking ObjectType.values() rather than counts keeps the chips in enum order, whatever
        // order the objects arrive in.
        ObjectType.values().filter { it in counts }.forEach { type ->
            val chip = LayoutInflater.from(context).inflate(R.layout.item_object_chip, chips, false) as TextView
            val name = context.getString(
                if (type == ObjectType.person) R.string.editor_objects_person else R.string.editor_objects_other
            )
            chip.text = context.getString(R.string.editor_objects_chip, name, counts.getValue(type))
            // updateSelection matches this tag against selectedType to mark the chosen chip.
            chip.tag = type
            chip.setOnClickListener(
                if (type == ObjectType.person) ViewClickDispatcher(this, 1) else OnClickListener { selectType(type) }
            )
            chips.addView(chip)
        }
        message.setText(
            when {
                // Null is checked before emptiness. Null and an empty list both give no counts,
                // but only null means the search is still running.
                objects == null -> R.string.editor_objects_searching
                counts.isEmpty() -> R.string.editor_objects_none
                else -> R.string.editor_objects_pick
            }
        )
        // Clears a selection whose type got no chip, so the button cannot act on a type that is no
        // longer shown. A null selection stays null.
        if (selectedType !in counts) selectedType = null
        updateSelection()
    }

    fun selectType(type: ObjectType) {
        selectedType = type
        updateSelection()
    }

    private fun updateSelection() {
        for (i in 0 until chips.childCount) {
            chips.getChildAt(i).let { it.isSelected = it.tag == selectedType }
        }
        actionButton.isEnabled = selectedType != null
    }
}
