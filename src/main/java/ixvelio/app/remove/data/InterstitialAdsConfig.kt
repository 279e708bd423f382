package ixvelio.app.remove.data

/**
 * Remote-config switches for the interstitial ads (key "interstitial_ads" of the remote-config
 * defaults, read by config.RemoteConfig).
 */
data class InterstitialAdsConfig(
    /** Show the ON_REMOVE interstitial when the user leaves the app from Home. */
    val showAdsExitAppEnabled: Boolean = false,
    /** Show the ON_REMOVE interstitial after an image is picked for removing objects. */
    val showAdsAfterSelectImageForRemovingObjectEnabled: Boolean = false,
)
