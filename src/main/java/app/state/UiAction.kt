package app.state

/**
 * A one-off action a view model asks its screen to perform (ImageProcessor.emitAction).
 */
interface UiAction
