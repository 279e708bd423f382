package extensions

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content uri for one of the app's own files, which other apps (e.g. the camera) may write
 * to. The authority is the app's file provider, "<package>.provider".
 */
fun Context.uriFile(file: File): Uri =
    FileProvider.getUriForFile(this, "$packageName.provider", file)
