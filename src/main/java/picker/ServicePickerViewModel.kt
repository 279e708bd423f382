package picker

import androidx.lifecycle.ViewModel

/**
 * View model registered in FeatureModules; no first-commit screen uses it yet.
 */
class ServicePickerViewModel : ViewModel()
