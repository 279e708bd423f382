/*
 * A no-op dismiss callback for the regular ANIME ad.
 */
package ixvelio.app.remove.screen.anime.result

object PopupDismissAction : () -> Unit {
    override fun invoke() {}
}
