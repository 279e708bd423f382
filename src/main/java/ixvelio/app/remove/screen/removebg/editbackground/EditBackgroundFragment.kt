package ixvelio.app.remove.screen.removebg.editbackground

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.photo.ui.EditBackgroundViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The remove-background flow's edit-background step: puts a colour or a photo behind the cut-out.
 * Its screen belongs to the edit-background feature and is not part of this shell yet; the
 * listeners reach its view model and the launcher of the premium plans through it.
 */
class EditBackgroundFragment : Fragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    val viewModel: EditBackgroundViewModel by viewModel()

    /** Opens the premium plans from the download popup. */
    @JvmField
    val secondLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
}
