package image

import androidx.lifecycle.ViewModel

/**
 * View model registered in FeatureModules; no screen uses it yet.
 */
class ImageViewModel : ViewModel()
