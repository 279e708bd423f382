package ixvelio.app.remove.data

import androidx.annotation.StringRes

/**
 * One style of the restyle screen: the id the server restyles the photo with, the style's name and
 * whether it is for premium users only.
 */
data class Effect(
    val styleId: String?,
    @StringRes val title: Int,
    val isPremium: Boolean = false,
)
