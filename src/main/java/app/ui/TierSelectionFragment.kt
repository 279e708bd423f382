package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The enhance tier sheet (standard or pro). Its view comes with the enhance feature; for now it
 * has the members its click handlers use: the listener told which tier was picked.
 */
class TierSelectionFragment : BottomSheetDialogFragment() {

    /** Told which tier the user picked; the sheet closes after telling it. */
    interface Listener {
        fun onStandardSelected()

        fun onProSelected()
    }

    @JvmField
    var listener: Listener? = null

    companion object
}
