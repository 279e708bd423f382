/*
 * Runs the anime editor result screen. onCreate inflates the binding, attaches a listener object
 * to each button, and puts the image result fragment into the media container. It then collects
 * the view model's uiState and passes each state to UiUpdateFunction, which redraws the views.
 * Effects Retry and Cancel go to the view model. Ad handling preloads any missing ad slots, then
 * shows either a rewarded-ad prompt or a regular ad. Pressing back asks for confirmation while an
 * unsaved image result exists.
 */
package ixvelio.app.remove.screen.anime.result

import android.os.Bundle
import android.view.Gravity
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import anime.EditorFragment
import anime.EditorViewModel
import anime.MustWatchAdCancelAction
import anime.MustWatchAdConfirmAction
import base.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.handlers.ActionClickListener as ImageOnlyClickListener
import app.handlers.ButtonClickListener as ShareInstagramClickListener
import app.handlers.ToolClickListener as ShareMoreClickListener
import common.ShareTiktokClickListener
import app.handlers.ViewClickDispatcher as VideoEffectClickListener
import coroutines.launchOnLifecycle
import effects.UiEffect
import kotlinx.coroutines.flow.collectLatest
import listeners.BackClickListener
import listeners.RefreshClickListener
import listeners.RetryClickListener
import app.handlers.MixedClickListener as SaveClickListener
import listeners.ShareFacebookClickListener
import app.removebg.PremiumState
import app.render.RenderType
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.ActivityAnimeResultBinding
import ixvelio.app.remove.repository.AdsService
import app.ui.CommonDialogFragment

class AnimeResultActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set in onCreate. UiUpdateFunction reads it, so no state may be applied before onCreate
     * assigns it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAnimeResultBinding
        private set

    /**
     * Built once, on first access, through Koin via ViewModelInitializer. SYNCHRONIZED makes
     * concurrent first accesses share that one instance.
     */
    override val viewModel: EditorViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ViewModelInitializer(this)
    )

    /**
     * Only the Retry and Cancel kinds reach the view model; every other effect is ignored here.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            EditorViewModel.Kind.Retry -> {
                viewModel.retry()
            }

            EditorViewModel.Kind.Cancel -> {
                viewModel.cancel()
            }

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnimeResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Inside with(binding), `this` is the binding, so the listeners receive the activity
        // through this@AnimeResultActivity.
        with(binding) {
            imgBack.setOnClickListener(BackClickListener(this@AnimeResultActivity, 2))

            // The title shows the requested effect's name, or an empty string when the request has
            // no effect.
            val startEffect = viewModel.args.request.effect
            title.text = startEffect?.name.orEmpty()

            refresh.setOnClickListener(RefreshClickListener(this@AnimeResultActivity, 2))

            // This reads the current value once; this code does not observe later changes to it.
            layoutResultModels.isVisible = viewModel.isResultModelsVisible.value

            imageOnly.setOnClickListener(ImageOnlyClickListener(this@AnimeResultActivity, 3))

            videoEffect.setOnClickListener(VideoEffectClickListener(this@AnimeResultActivity, 4))

            layoutAnimeResultShare.apply {
                save.setOnClickListener(SaveClickListener(this@AnimeResultActivity, 3))
                shareMore.setOnClickListener(ShareMoreClickListener(this@AnimeResultActivity, 4))
                shareFacebook.setOnClickListener(ShareFacebookClickListener(this@AnimeResultActivity, 2))
                shareInstagram.setOnClickListener(ShareInstagramClickListener(this@AnimeResultActivity, 4))
                shareTitok.setOnClickListener(ShareTiktokClickListener(this@AnimeResultActivity, 3))
            }

            // This is called before state collection starts. The tag check inside makes it
            // idempotent, so a recreated activity does not stack a second copy on the restored
            // fragment.
            showImageResultFragment()

            btnRetry.setOnClickListener(RetryClickListener(this@AnimeResultActivity, 2))
        }

        launchOnLifecycle {
            // Each emitted state builds a fresh UiUpdateFunction, which holds only the activity
            // reference.
            viewModel.uiState.collectLatest { UiUpdateFunction(this@AnimeResultActivity)(it) }
        }

        showAnimeAd()

        Firebase.analytics.logEvent("ANIME_EDITOR_LAUNCH", Bundle())
    }

    /**
     * UiUpdateFunction also calls this for every state whose mediaType is 1. After a switch to
     * video, replace removes this tag, so returning to type 1 creates a new EditorFragment.
     */
    fun showImageResultFragment() {
        if (supportFragmentManager.findFragmentByTag("AnimeImageResultFragment") != null) {
            return
        }
        supportFragmentManager.commit {
            replace(R.id.media_container, EditorFragment(), "AnimeImageResultFragment")
        }
    }

    fun showAnimeAd() {
        // When PremiumState reports ads disabled, nothing is preloaded or shown.
        if (!PremiumState.isAdsEnabled()) return

        AdsService.apply {
            // A slot is loaded only when AdsService holds nothing for it (null), which avoids
            // reloading a cached ad.
            if (animeAd == null) {
                loadAd(AdsService.AdsPosition.ANIME, null)
            }
            if (onSaveAd == null) {
                loadAd(AdsService.AdsPosition.ON_SAVE, null)
            }
        }

        // BEST_LOOK renders go through the rewarded flow. Every other render type shows the ANIME
        // ad with a no-op dismiss.
        if (viewModel.args.request.renderType == RenderType.BEST_LOOK) {
            showRewardedAdPrompt()
        } else {
            AdsService.showAd(this, AdsService.AdsPosition.ANIME, PopupDismissAction)
        }
    }

    fun showRewardedAdPrompt() {
        // The must-watch-ad dialog opens only after the rewarded ad has shown. If the rewarded ad
        // fails, the regular ANIME ad is shown instead with an empty dismiss lambda.
        AdsService.showRewardedAd(this, AdsService.AdsPosition.ANIME, RewardAdDismissAction, onAdShowed = {
            val message = getString(R.string.popup_error_must_watch_ad)
            CommonDialogFragment().apply {
                this.title = ""
                this.body = message
                this.title = ""
                primaryBtn = MustWatchAdConfirmAction(this@AnimeResultActivity)
                secondaryBtn = MustWatchAdCancelAction(this@AnimeResultActivity)
                // A non-cancelable DialogFragment ignores back presses and outside taps, so the
                // user must pick one of the two actions.
                isCancelable = false
                iconResId = R.drawable.img_complete_view_rewarded_ad
                gravity = Gravity.CENTER
                extraContent = null
            }.show(supportFragmentManager, null)
        }, onAdFailed = {
            AdsService.showAd(this, AdsService.AdsPosition.ANIME) {}
        })
    }

    override fun onBackPressed() {
        val result = viewModel.uiState.value.result
        // Ask before leaving an image result that has not been saved yet
        if (result != null && result.imageUrl.isNotEmpty() && result.videoUrl == null && result.savedPath.isEmpty()) {
            showPopup(
                contentHTML = getString(R.string.popup_back_body),
                onPositiveButtonClicked = { finish() },
                onNegativeButtonClicked = AnimeAdDismissAction
            )
        } else {
            finish()
        }

        // This is logged on every back press, including when only the popup opens.
        Firebase.analytics.logEvent("ANIME_EDITOR_CLICK_BACK", Bundle())
    }
}
