/*
 * Works like the image fragment, but is bound to the result's videoUrl. Each new non-null URL is
 * loaded into a code-built ImageView with a decoder that animates GIFs. The URL stays null until
 * the view model has rendered with video, so the view stays empty until then.
 */
package anime

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import coroutines.launchOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The video result of the anime result screen, shown in AnimeResultActivity's media container
 * when the video media type is selected: the server's video (an animated GIF) plays in a loop.
 */
class EditorItem : Fragment() {
    val viewModel: EditorViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.launchOnLifecycle {
            viewModel.uiState.map { it.result?.videoUrl }.distinctUntilChanged().collect { url ->
                if (url != null) (view as ImageView).load(url) {
                    // Coil animates GIFs only with one of these decoders. The ImageDecoder-based
                    // one needs API 28 (P), so older devices use GifDecoder instead.
                    decoderFactory(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
                }
            }
        }
    }
}
