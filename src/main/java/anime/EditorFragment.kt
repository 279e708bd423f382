package anime

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The image result of the anime result screen, shown in AnimeResultActivity's media container. It
 * shares the activity's EditorViewModel. Showing the result image belongs to the anime feature
 * and is not part of this shell yet.
 */
class EditorFragment : Fragment() {
    companion object {
        const val REQUEST_CODE = 0
    }

    val viewModel: EditorViewModel by activityViewModel()
}
