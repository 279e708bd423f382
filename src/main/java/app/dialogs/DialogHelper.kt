@file:JvmName("DialogHelper")

package app.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A popup with [title], [body] and two buttons: [button] runs [onConfirm], the other one
 * ([cancelButton], by default the system's Cancel) runs [onCancel]. Either closes it.
 */
fun Activity.showDialog(
    title: String,
    body: String,
    cancelButton: String? = null,
    button: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(body)
    .setPositiveButton(button) { _, _ -> onConfirm() }
    .setNegativeButton(cancelButton ?: getString(android.R.string.cancel)) { _, _ -> onCancel() }
    .show()
