/*
 * A no-op callback that the back-confirmation popup uses as its negative-button handler.
 */
package ixvelio.app.remove.screen.anime.result

object AnimeAdDismissAction : () -> Unit {
    override fun invoke() {}
}
