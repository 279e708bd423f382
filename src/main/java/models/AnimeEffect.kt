package models

/** An anime style applied to the picked image; name is its display name (the result screen's title). */
data class AnimeEffect(val name: String)
