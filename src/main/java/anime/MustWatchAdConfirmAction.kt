/*
 * A dialog button with a label from a string resource. A click closes the dialog, when one is
 * given, and then calls showRewardedAdPrompt on the anime result activity.
 */
package anime

import android.app.Dialog
import app.ui.DialogButtonConfig
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity

/**
 * Positive button of the "must watch the ad" dialog: closes the dialog and offers the rewarded ad
 * again.
 */
class MustWatchAdConfirmAction(private val activity: AnimeResultActivity) : DialogButtonConfig {
    override fun getLabel(): String = activity.getString(R.string.popup_must_watch_ad_confirm)

    override fun onClick(dialog: Dialog?) {
        dialog?.dismiss()
        activity.showRewardedAdPrompt()
    }
}
