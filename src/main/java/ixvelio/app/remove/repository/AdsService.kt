/*
 * Keeps one interstitial per slot in mutable fields: a load fills a slot, and a show empties it
 * before display and refills it once the ad closes or fails. Positions share slots: ANIME has its
 * own, ON_SAVE and REMOVE_BG share one, and every other position uses interstitialAd. Rewarded ads
 * are loaded on demand and never kept, while native ads overwrite nativeAd whatever the position.
 * The callback passed to an interstitial show always runs in the end; rewarded ads report failure
 * through their own callback.
 */
package ixvelio.app.remove.repository

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ixvelio.app.remove.IxveLioApplication
import timber.log.Timber

/**
 * The app's ads. Interstitials are loaded ahead for each position and kept here until shown; a
 * rewarded ad is loaded when asked for; native ads are kept for the screens and dialogs that show
 * them. When no ad is loaded for a position, show* runs the caller's callback at once, so the flow
 * goes on without an ad.
 */
object AdsService {

    /**
     * Where in the app an ad is asked for. adUnitId is the position's ad unit: none is set, so it
     * stays empty until the ads account is set up (the ads library this project builds with, under
     * stubs/, serves no ad either way).
     */
    enum class AdsPosition(val adUnitId: String = "") {
        ANIME,
        ON_SAVE,
        ON_REMOVE,
        REMOVE_BG,
        IMAGE_PICKER,
    }

    /** The service itself, under the name some Java callers use (AdsService.Companion). */
    @JvmField
    val Companion: AdsService = this

    /** The loaded ON_REMOVE interstitial (also shown on leaving the app). */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    /** The loaded ANIME interstitial. */
    var animeAd: InterstitialAd? = null

    /** The loaded ON_SAVE interstitial, which the download popup shows as REMOVE_BG. */
    var onSaveAd: InterstitialAd? = null

    /** The last native ad loaded (image picker, exit and rating dialogs). */
    @JvmField
    var nativeAd: NativeAd? = null

    /** The native ad kept for the saved-image popup; the popup clears it once shown. */
    @JvmField
    var savedImageNativeAd: NativeAd? = null

    /** Interstitials shown since Home started; Home resets it when it is destroyed. */
    @JvmField
    var showCount: Int = 0

    /** Set before leaving for another app (camera) so that coming back is not taken as a new visit. */
    var ShouldIgnoreOnResume: Boolean = false

    /**
     * Maps a position to its slot; IMAGE_PICKER falls into the else branch, so it reads the same
     * ad as ON_REMOVE.
     */
    private fun loadedAd(position: AdsPosition): InterstitialAd? = when (position) {
        AdsPosition.ANIME -> animeAd
        AdsPosition.ON_SAVE, AdsPosition.REMOVE_BG -> onSaveAd
        else -> interstitialAd
    }

    /**
     * Mirrors loadedAd, so a REMOVE_BG load replaces the ON_SAVE ad and an IMAGE_PICKER load
     * replaces the ON_REMOVE ad.
     */
    private fun setLoadedAd(position: AdsPosition, ad: InterstitialAd?) {
        when (position) {
            AdsPosition.ANIME -> animeAd = ad
            AdsPosition.ON_SAVE, AdsPosition.REMOVE_BG -> onSaveAd = ad
            else -> interstitialAd = ad
        }
    }

    /** Loads the interstitial of [position]; [onLoaded] runs once it is held here. */
    fun loadAd(position: AdsPosition, onLoaded: (() -> Unit)?) {
        // The load uses the position's own unit id but stores into the shared slot; a newer load
        // for the same slot replaces an ad that was not yet shown.
        InterstitialAd.load(
            IxveLioApplication.instance,
            position.adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    setLoadedAd(position, ad)
                    onLoaded?.invoke()
                }

                // On failure the slot keeps what it had and onLoaded never runs, so a caller
                // waiting on it gets no signal.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.d("Interstitial %s not loaded: %s", position, error.message)
                }
            }
        )
    }

    /**
     * Shows the loaded interstitial of [position] and runs [onAdDismissed] when it is closed
     * or cannot be shown. Without a loaded ad, [onAdDismissed] runs at once. A shown ad is
     * used up and the next one is loaded.
     */
    fun showInterstitial(activity: Activity, position: AdsPosition, onAdDismissed: () -> Unit) {
        val ad = loadedAd(position)
        if (ad == null) {
            onAdDismissed()
            return
        }
        // The slot is emptied before show, so a second call while this ad is up finds nothing and
        // runs its callback at once instead of showing the same ad twice.
        setLoadedAd(position, null)
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Counts only ads that reached the screen; a failed show leaves showCount
                // unchanged.
                showCount++
            }

            override fun onAdDismissedFullScreenContent() {
                // Reloading before handing back lets the next show at this position find an ad, if
                // the load succeeds in time.
                loadAd(position, null)
                onAdDismissed()
            }

            // A failed show still reloads and still runs onAdDismissed, so the caller's flow goes
            // on as if the ad had closed.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                loadAd(position, null)
                onAdDismissed()
            }
        })
        ad.show(activity)
    }

    /** Shows the interstitial of [position], then runs [onAdDismissed] (see showInterstitial). */
    fun showAd(activity: Activity, position: AdsPosition, onAdDismissed: () -> Unit) {
        showInterstitial(activity, position, onAdDismissed)
    }

    /** Shows the full-screen interstitial of [position], then runs [onAdDismissed] (see showInterstitial). */
    fun showInterstitialFull(activity: Activity, position: AdsPosition, onAdDismissed: () -> Unit) {
        showInterstitial(activity, position, onAdDismissed)
    }

    /**
     * Loads a rewarded ad for [position] and shows it: [onAdShowed] runs when it is on screen,
     * [onAdDismissed] when it is closed. [onAdFailed] runs instead when no ad can be loaded or
     * shown.
     */
    fun showRewardedAd(
        activity: Activity,
        position: AdsPosition,
        onAdDismissed: () -> Unit,
        onAdShowed: () -> Unit,
        onAdFailed: () -> Unit,
    ) {
        // Nothing is cached: each call loads with the activity as context and shows the ad as soon
        // as the load returns, so nothing appears until then.
        RewardedAd.load(
            activity,
            position.adUnitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            showCount++
                            onAdShowed()
                        }

                        // For a given ad, onAdDismissed and onAdFailed exclude each other: a
                        // failed show reports only onAdFailed, unlike interstitials.
                        override fun onAdDismissedFullScreenContent() {
                            onAdDismissed()
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            onAdFailed()
                        }
                    })
                    // The reward listener is empty, so earning the reward triggers nothing here;
                    // callers learn only that the ad was shown and closed.
                    ad.show(activity) { }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.d("Rewarded ad %s not loaded: %s", position, error.message)
                    // A failed load reports through onAdFailed, and neither onAdShowed nor
                    // onAdDismissed runs.
                    onAdFailed()
                }
            }
        )
    }

    /** Loads a native ad for [position]; it is kept in [nativeAd] and passed to [onLoaded]. */
    fun loadNativeAd(position: AdsPosition, onLoaded: ((NativeAd) -> Unit)?) {
        val context = IxveLioApplication.instance
        // Every position writes the same nativeAd field, so the last native ad loaded wins;
        // savedImageNativeAd is not filled here. A failed load only logs and never calls onLoaded.
        AdLoader.Builder(context, position.adUnitId)
            .forNativeAd { ad ->
                nativeAd = ad
                onLoaded?.invoke(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.d("Native ad %s not loaded: %s", position, error.message)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
