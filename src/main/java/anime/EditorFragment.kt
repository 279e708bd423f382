/*
 * Shows the result image in an ImageView built in code, with no layout. The EditorViewModel is
 * scoped to the activity, so this fragment and the activity share it. Each new image URL in
 * uiState is handed to Coil's load, so a render started from the activity appears here with no
 * call between the two.
 */
package anime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.load
import coroutines.launchOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The image result of the anime result screen, shown in AnimeResultActivity's media container. It
 * shares the activity's EditorViewModel and shows the result image once there is one.
 */
class EditorFragment : Fragment() {
    companion object {
        const val REQUEST_CODE = 0
    }

    val viewModel: EditorViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.launchOnLifecycle {
            // distinctUntilChanged stops state changes that leave the URL as it was, such as a
            // loading flag, from reloading the image. A null URL is skipped, so the last image
            // stays shown.
            viewModel.uiState.map { it.result?.imageUrl }.distinctUntilChanged().collect { url ->
                if (url != null) (view as ImageView).load(url)
            }
        }
    }
}
