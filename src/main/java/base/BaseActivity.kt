/*
 * Common activity base that subclasses customise through open hooks. A subclass supplies its view
 * model through provideViewModel; if that model is an EffectSource, its effects are dispatched
 * through handleEffect to the empty onPickupImage callbacks. The class also owns one reusable
 * loading dialog, created lazily and released in onDestroy, plus AlertDialog helpers that run
 * caller lambdas from their buttons. onPurchaseComplete ends the screen with a result that echoes
 * the source extra the screen was launched with.
 */
package base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.removebg.PremiumState
import effects.EffectSource
import effects.PickupImageEffect
import effects.UiEffect
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch

/**
 * The base of the app's screens: the screen's view model, the image-picker hooks, a loading
 * dialog and the common popups. While the screen is started, the effects of a view model that is
 * an [EffectSource] go to [handleEffect].
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection is cancelled at ON_STOP and restarted at ON_START, so effects are handled
            // only while the screen is started. viewModel is read again on each restart, and a
            // screen without an EffectSource model collects nothing.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                (viewModel as? EffectSource)?.effects?.collect { handleEffect(it) }
            }
        }
    }

    /** Whether the image being worked on is one of the bundled samples; passed on to the next screen. */
    @JvmField
    var isSampleImage: Boolean = false

    /** Whether the current result was already counted as saved. */
    @JvmField
    var isSaveCounted: Boolean = false

    /** Whether the user has Premium. */
    open val hasPremium: Boolean
        get() = PremiumState.isPremium()

    /** The screen's view model; by default the one [provideViewModel] gives. */
    open val viewModel: ViewModel?
        get() = provideViewModel()

    /** Gives the screen's view model to [viewModel]; none by default. */
    open fun provideViewModel(): ViewModel? = null

    /** The screen's presenter, for screens that have one; none by default. */
    open fun getPresenter(): ViewModel? = null

    /**
     * Handles a one-shot effect of the screen's view model: a picker effect becomes the matching
     * onPickupImage* call; other effects are ignored.
     */
    open fun handleEffect(effect: UiEffect) {
        // Only the six PickupImageEffect objects are matched, by equality. Every other effect
        // falls to else and is dropped unless a subclass overrides this.
        when (effect) {
            PickupImageEffect.AnimeDone -> onPickupImageAnimeDone()
            PickupImageEffect.Edit -> onPickupImageEdit()
            PickupImageEffect.Enhance -> onPickupImageEnhance()
            PickupImageEffect.RemoveBackground -> onPickupImageRemoveBackground()
            PickupImageEffect.Restyle -> onPickupImageRestyle()
            PickupImageEffect.Cancel -> onPickupImageCancel()
            else -> Unit
        }
    }

    /** Opens the image picker, for [feature] when given (the picker's FEATURE extra). */
    @JvmOverloads
    fun pickImage(feature: String? = null) {
        // The picker is started with startActivity, not for a result, so the pick never returns to
        // this activity as a result.
        val intent = Intent(this, ImagePickerActivity::class.java)
        // A null feature leaves the extra out entirely, so the picker finds no FEATURE extra
        // rather than an empty one.
        if (feature != null) {
            intent.putExtra("FEATURE", feature)
        }
        startActivity(intent)
    }

    /** Opens this screen's image picker; by default the picker with no feature. */
    open fun openPicker() {
        pickImage()
    }

    /** Closes a picker this screen shows on top of itself; the base screen shows none. */
    open fun closePicker() {
    }

    /** Told when the picker was closed without a pick. */
    open fun onPickerClosed() {
    }

    /** Opens the editor for the picked image. */
    open fun openEditor() {
    }

    /** Opens the enhancer for the picked image. */
    open fun openEnhancer() {
    }

    /** The picked image is ready for the anime feature. */
    open fun onPickupImageAnimeDone() {
    }

    /** The picked image is ready for the editor. */
    open fun onPickupImageEdit() {
    }

    /** The picked image is ready for the enhancer. */
    open fun onPickupImageEnhance() {
    }

    /** The picked image is ready for background removal. */
    open fun onPickupImageRemoveBackground() {
    }

    /** The picked image is ready for restyling. */
    open fun onPickupImageRestyle() {
    }

    /** Preparing the picked image failed or was cancelled. */
    open fun onPickupImageCancel() {
    }

    /**
     * One dialog per activity, created on the first showLoading call and then reused, so repeated
     * calls update the message instead of stacking dialogs.
     */
    private var loadingDialog: AlertDialog? = null

    /** Shows the non-cancelable loading dialog with [message], or updates its message. */
    fun showLoading(message: String) {
        val dialog = loadingDialog ?: AlertDialog.Builder(this)
            .setView(R.layout.dialog_loading)
            .setCancelable(false)
            .create()
            .also { loadingDialog = it }
        // show comes first because an AlertDialog built with setView inflates its content only
        // when first shown; before that, the lookup returns null.
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvLoadingMessage)?.text = message
    }

    /** [showLoading] with a string resource; null shows no message. */
    fun showLoading(messageRes: Int?) {
        // Null becomes an empty string, so the message view is cleared rather than keeping older
        // text.
        showLoading(messageRes?.let { getString(it) }.orEmpty())
    }

    fun hideLoading() {
        // dismiss keeps the instance, so a later showLoading shows the same dialog again.
        loadingDialog?.dismiss()
    }

    /** The loading dialog, for screens that call it progress. */
    fun showProgress(progress: String) {
        showLoading(progress)
    }

    fun hideProgress() {
        hideLoading()
    }

    /** A popup with an HTML body and OK / Cancel buttons. */
    fun showPopup(
        contentHTML: String,
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: () -> Unit,
    ) {
        // The HTML is parsed in legacy mode, which separates block elements with blank lines. As
        // in the helpers below, a button closes the dialog and then runs its lambda.
        AlertDialog.Builder(this)
            .setMessage(HtmlCompat.fromHtml(contentHTML, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(android.R.string.ok) { _, _ -> onPositiveButtonClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onNegativeButtonClicked() }
            .show()
    }

    /** A popup with a title, a message and an OK button. */
    fun showDialog(title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }

    /** A confirmation popup: OK runs [onConfirm], Cancel runs [onCancel]. */
    fun showConfirmDialog(message: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }

    /** The generic error popup. */
    fun showErrorDialog() {
        // OK only closes the popup, because the lambda is empty.
        showDialog(getString(R.string.popup_error_title), getString(R.string.popup_error_body)) {}
    }

    /** An error popup whose Retry button runs [onRetry]. */
    fun showErrorDialog(title: String, message: String, onRetry: () -> Unit) {
        // Cancel has no listener and just closes the dialog; Retry closes it and then runs
        // onRetry.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.label_retry) { _, _ -> onRetry() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Tells the user the result was saved (at [savedUri]). */
    open fun showSaveSuccess(savedUri: Uri?) {
        Toast.makeText(this, R.string.popup_save_success, Toast.LENGTH_SHORT).show()
    }

    /**
     * A purchase made on this screen completed: the screen closes with RESULT_OK, handing back the
     * "source" it was opened for, so that the screen that opened it can resume what was waiting.
     */
    open fun onPurchaseComplete() {
        // intent is the one that started this activity. A missing source extra comes back as null,
        // so the caller sees RESULT_OK with no source.
        setResult(Activity.RESULT_OK, Intent().putExtra("source", intent.getStringExtra("source")))
        finish()
    }

    /** Runs right before a screen finishes itself. */
    open fun beforeFinish() {
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity; clearing the field drops the reference to that window.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
