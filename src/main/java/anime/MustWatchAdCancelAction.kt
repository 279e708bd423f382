/*
 * A dialog button with a label from a string resource. A click closes the dialog, when one is
 * given, and finishes the anime result activity.
 */
package anime

import android.app.Dialog
import app.ui.DialogButtonConfig
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity

/**
 * Negative button of the "must watch the ad" dialog: the BEST_LOOK result needs the rewarded ad,
 * so declining it closes the dialog and leaves the screen.
 */
class MustWatchAdCancelAction(private val activity: AnimeResultActivity) : DialogButtonConfig {
    override fun getLabel(): String = activity.getString(R.string.popup_must_watch_ad_cancel)

    override fun onClick(dialog: Dialog?) {
        // A null dialog is skipped, but the activity still finishes.
        dialog?.dismiss()
        activity.finish()
    }
}
