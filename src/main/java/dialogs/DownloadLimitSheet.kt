/*
 * A Material bottom-sheet fragment that adds only the zero DEFAULT_FLAG constant to its base.
 */
package dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet telling that the free downloads are used up.
 */
class DownloadLimitSheet : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
