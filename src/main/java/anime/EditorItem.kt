package anime

import androidx.fragment.app.Fragment

/**
 * The video result of the anime result screen, shown in AnimeResultActivity's media container
 * when the video media type is selected. Playing the result video belongs to the anime feature
 * and is not part of this shell yet.
 */
class EditorItem : Fragment()
