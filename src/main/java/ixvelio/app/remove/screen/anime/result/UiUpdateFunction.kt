/*
 * Applies one EditorState to the result screen's views and side effects; it runs for each state
 * the activity collects. Saved, tooltip and rate-limit are one-shot flags. After acting on one,
 * the function writes it back as false or null into the view model's uiState. That update emits a
 * new state, which runs this function again with the flag cleared, so each dialog appears once.
 * Save counters and the tooltip flag are stored in the "snap_edit" preferences.
 */
package ixvelio.app.remove.screen.anime.result

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import anime.EditorItem
import anime.EditorState
import storage.PrefsWriter
import anime.PremiumTierSheet
import anime.SavedDialog
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import app.ui.CommonDialogFragment
import ui.Tooltips

class UiUpdateFunction(
    private val activity: AnimeResultActivity
) : (EditorState) -> Unit {
    override fun invoke(value: EditorState) {
        with(activity.binding) {
            // The block view covers the content while loading or while a retry is offered. The
            // retry button appears only in the latter case.
            blockView.isVisible =
                value.isLoading() || value.showRetry
            btnRetry.isVisible = value.showRetry

            if (value.isLoading()) {
                // When loadingState or its messageRes is null, an empty message is passed.
                activity.showLoading(value.loadingState?.messageRes?.let {
                    activity.getString(
                        it
                    )
                }.orEmpty())
            } else {
                activity.hideLoading()
            }

            if (value.isImageSaved) {
                SavedDialog.show(
                    activity.supportFragmentManager,
                    activity.getString(R.string.popup_saved_image_title)
                )
                // Clearing the flag stops the next emission from showing the dialog again.
                activity.viewModel.uiState.update { state -> state.copy(isImageSaved = false) }
            }

            if (value.isVideoSaved) {
                // SAVED_IMAGE_COUNT changes only when activity.isSaveCounted is false.
                // SAVED_ANIME_IMAGE_COUNT below changes on every video save. Each value from
                // getIncremented is stored back under its key.
                if (!activity.isSaveCounted) {
                    val savedImageCount = PrefsWriter.getIncremented(
                        IxveLioApplication.instance, "snap_edit", 0, "SAVED_IMAGE_COUNT", 0, 1
                    )
                    PrefsWriter.putInt(
                        IxveLioApplication.instance, "snap_edit", 0, "SAVED_IMAGE_COUNT", savedImageCount
                    )
                }

                val savedAnimeImageCount = PrefsWriter.getIncremented(
                    IxveLioApplication.instance, "snap_edit", 0, "SAVED_ANIME_IMAGE_COUNT", 0, 1
                )
                PrefsWriter.putInt(
                    IxveLioApplication.instance, "snap_edit", 0, "SAVED_ANIME_IMAGE_COUNT", savedAnimeImageCount
                )

                SavedDialog.show(
                    activity.supportFragmentManager,
                    activity.getString(R.string.popup_saved_video_title)
                )
                activity.viewModel.uiState.update { state -> state.copy(isVideoSaved = false) }
            }

            // mediaType 1 shows the image fragment. Any other value shows EditorItem, replaced
            // only when its tag is absent, so repeated states keep the existing fragment.
            when (value.mediaType) {
                1 -> activity.showImageResultFragment()
                else -> if (activity.supportFragmentManager.findFragmentByTag("AnimeVideoResultFragment") == null) {
                    activity.supportFragmentManager.commit {
                        replace(R.id.media_container, EditorItem(), "AnimeVideoResultFragment")
                    }
                }
            }

            // The button for the mode on screen is disabled. For type 1, imageOnly is off and
            // videoEffect is on; otherwise the reverse.
            val isSaveLocked = value.mediaType == 1
            imageOnly.isEnabled = isSaveLocked.not()
            videoEffect.isEnabled = isSaveLocked

            // The tooltip is recorded as shown in preferences, and the state flag is cleared.
            if (value.showRefreshTooltip) {
                Tooltips.show(activity, anchor, 7, 80)
                val viewModel = activity.viewModel
                PrefsWriter.putBoolean(
                    IxveLioApplication.instance, "snap_edit", 0, "IS_ANIME_REFRESH_TOOLTIP_SHOWED", true
                )
                viewModel.uiState.update { state -> state.copy(showRefreshTooltip = false) }
            }

            if (value.shouldFinish) {
                // beforeFinish runs before finish().
                activity.beforeFinish()
                activity.finish()
            }

            value.rateLimitRetrySeconds?.also {
                // The time is split into minutes and unpadded seconds; 125 becomes "2m5s".
                val timeFormatted = "${(it / 60)}m${(it % 60)}s"
                val body = activity.getString(
                    R.string.popup_error_rate_limit_body,
                    timeFormatted
                )
                val content = buildSpannedString {
                    append(body)
                    // The bold span covers the first place where the formatted time appears in the
                    // localized body.
                    val startIndex =
                        body.indexOf(timeFormatted, startIndex = 0, false)
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        startIndex + timeFormatted.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val dialogTitle = activity.getString(R.string.popup_error_rate_limit_title)
                // The dialog is non-cancelable, with PremiumTierSheet as its only button.
                CommonDialogFragment().apply {
                    this.title = dialogTitle
                    this.body = content
                    this.title = dialogTitle
                    primaryBtn = PremiumTierSheet(this@UiUpdateFunction.activity)
                    secondaryBtn = null
                    isCancelable = false
                    iconResId = R.drawable.ic_server_outage
                    gravity = Gravity.CENTER
                    extraContent = null
                }.show(activity.supportFragmentManager, null)
                // Clearing the value stops the rate-limit dialog from opening again on the next
                // emission.
                activity.viewModel.uiState.update { state -> state.copy(rateLimitRetrySeconds = null) }
            }
        }
    }
}
