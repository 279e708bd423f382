/*
 * A no-op dismiss callback for the rewarded ANIME ad.
 */
package ixvelio.app.remove.screen.anime.result

object RewardAdDismissAction : () -> Unit {
    override fun invoke() {}
}
