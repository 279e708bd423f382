package ixvelio.app.remove.data

/** Anime render settings from the remote config (key "render_config"). */
data class RenderConfig(
    /** Names of the offered render types ("super", "simple"); more than one shows the choice sheet. */
    val types: List<String> = emptyList(),
)
