package ixvelio.app.remove.data

/** Which image qualities the download tier sheet offers, from the remote config (key "quality_options"). */
data class QualityOptions(
    val pro: Boolean? = null,
    val high: Boolean? = null,
    val standard: Boolean? = null,
)
