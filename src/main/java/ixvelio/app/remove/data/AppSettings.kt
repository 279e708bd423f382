package ixvelio.app.remove.data

/** General app settings from the remote config (key "settings"). */
data class AppSettings(
    /** Connect, read and write timeout of the API client; null leaves the client's default. */
    val requestTimeoutInSecond: Long? = null,
)
