/*
 * A DialogFragment that shows an alert titled from its arguments. show is the entry point: it puts
 * the title into the arguments and then shows the dialog under a fixed tag.
 */
package anime

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Tells the user that the result was saved; the title says what was saved.
 */
class SavedDialog : DialogFragment() {
    /**
     * The title is read from the arguments rather than kept in a field, so it survives the
     * fragment being recreated. An OK button with no listener just closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val ARG_TITLE = "title"

        fun show(fragmentManager: FragmentManager, title: String) {
            SavedDialog().apply { arguments = bundleOf(ARG_TITLE to title) }
                .show(fragmentManager, "SavedDialog")
        }
    }
}
