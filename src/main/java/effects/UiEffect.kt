package effects

/**
 * A one-shot event a screen hands to its view model or receives from it (see
 * BaseActivity.handleEffect). Each screen defines its own effects.
 */
interface UiEffect
