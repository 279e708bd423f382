/*
 * Shows the photo over a horizontal strip of style chips and redraws both from the presenter's
 * uiState whenever the screen is started. Chip taps reach StyleClickHandler, which is given the
 * same styles list the chips are built from. The presenter's answers come back as effects to
 * handleEffect, which opens the premium plans, the save-finish dialog or an error dialog.
 */
package ixvelio.app.remove.screen.restyle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActivityResultCallback
import app.events.StyleClickHandler
import app.ui.SaveFinishDialog
import base.BaseActivity
import binding.RestyleBinding
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import effects.UiEffect
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import presenters.RestylePresenter
import styles.StyleOption

/**
 * The restyle screen, opened by the picker for the picked image: the photo, the styles to restyle
 * it with (a tap goes through StyleClickHandler to the presenter) and saving the result to the
 * gallery. A premium style opens the premium plans, whose result goes through
 * ActivityResultCallback to the presenter's reload().
 */
class RestyleActivity : BaseActivity() {

    lateinit var binding: RestyleBinding

    override val viewModel: RestylePresenter by viewModel()

    override fun getPresenter(): RestylePresenter = viewModel

    /** The premium plans; any kind but the crop (2) and enhance (5) ones is the restyle result. */
    private val premiumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 6)::onActivityResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as false, meaning not a sample image.
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)
        binding = RestyleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The list is read once and shared by the click handler and the model builder, so both
        // work on the same list.
        val styles = viewModel.styles
        val styleClickListener = WrappedEpoxyModelClickListener(StyleClickHandler(styles, this))
        binding.rvStyles.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvStyles.withModels {
            // The builder reads uiState at build time, so each requestModelBuild below picks up
            // the current selection and premium status.
            val state = viewModel.uiState.value
            // Example: a premium style with hasPremium false is built locked, and it unlocks on
            // the first build after premium is bought. The style id serves as the Epoxy id, so a
            // chip keeps its identity across builds.
            styles.forEach { style ->
                StyleOption()
                    .effect(style)
                    .selected(style.styleId == state.selectedStyleId)
                    .locked(style.isPremium && !state.hasPremium)
                    .clickListener(styleClickListener)
                    .id(style.styleId)
                    .addTo(this)
            }
        }
        binding.btnSave.setOnClickListener { viewModel.save() }

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the StateFlow hands over
            // its current value at once. So the screen catches up after being stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.ivRestylePreview.setImageBitmap(state.styled ?: state.original)
                    if (state.isLoading) showLoading(R.string.restyle_loading) else hideLoading()
                    // The chips are rebuilt on every state, because the selection and premium
                    // status live in uiState.
                    binding.rvStyles.requestModelBuild()
                }
            }
        }
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is RestylePresenter.Action.OpenPremium ->
                premiumLauncher.launch(PremiumPlanActivity.createIntent(this, "restyle_premium_style"))
            is RestylePresenter.Action.Saved -> showSaveFinish(effect.uri, effect.size)
            // Error is matched by equality, the other two by type because they carry data. Any
            // other effect goes to BaseActivity.
            RestylePresenter.Action.Error -> showErrorDialog()
            else -> super.handleEffect(effect)
        }
    }

    /** The saved-image popup; its home button goes back to Home. */
    private fun showSaveFinish(uri: Uri, size: Pair<Int, Int>) {
        val dialog = SaveFinishDialog()
        dialog.imageUri = uri
        dialog.imageSize = size
        dialog.savedName = "restyle"
        // CLEAR_TOP with SINGLE_TOP brings a running HomeActivity to the front and finishes the
        // activities above it. That instance receives the intent through onNewIntent instead of a
        // new one being created.
        dialog.onHomeCallback = {
            startActivity(
                Intent(this, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
        dialog.show(supportFragmentManager, "SAVE_FINISH_DIALOG")
    }
}
