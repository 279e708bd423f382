package ixvelio.app.remove.data

/**
 * Which screens show a native ad, from the remote config. A screen not switched on shows none.
 */
data class NativeAdsConfig(
    val imagePickerEnabled: Boolean = false,
    /** The native ad on the saved-image popup. */
    val savedImagePopupEnabled: Boolean = false,
)
