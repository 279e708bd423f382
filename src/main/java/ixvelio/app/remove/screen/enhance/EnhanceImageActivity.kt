/*
 * Drives the enhance screen from EnhanceViewModel: the image path from imageUri feeds the before
 * side of the slider and the face search, the enhanced result feeds the after side and turns the
 * action button from enhance into save, and the loading and event flows show progress, the save
 * dialog or errors. Face access is capped by FacesController.unlockedCount, which is set from
 * hasPremium each time the faces arrive and lifted in onResume once Premium is held. The
 * first-visit tutorial is tracked by a flag in its own preferences.
 */
package ixvelio.app.remove.screen.enhance

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.ActivityResultCallback
import app.handlers.EditorClickListener
import app.handlers.HomeClickListener
import app.removebg.BitmapHandler
import app.removebg.PremiumState
import app.ui.DialogClickListener
import app.ui.DismissClickListener
import app.ui.EnhanceSelectionSheet
import app.ui.FeedbackClickListener
import app.ui.PlanClickListener
import app.ui.SaveFinishDialog
import base.BaseActivity
import binding.EnhanceBinding
import enhance.EnhanceViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The enhance screen, opened by the picker (or Home) once the picked image is in the shared
 * BitmapHandler: the app's server enhances it at the chosen zoom (x2, or x4 for Premium), the
 * slider compares before and after, the faces found are listed (past the first one for Premium),
 * and the result is saved at a tier. A tutorial shows on the first visit.
 */
class EnhanceImageActivity : BaseActivity(), EnhanceSelectionSheet.SelectionListener, FacesController.Listener {
    companion object {
        const val FLAG = 0
        const val MARKER = 0
        const val DEFAULT_FLAG = 0

        /** How many faces, from the first, users without Premium get. */
        const val FREE_FACES = 1

        private const val PREFS = "enhance"
        private const val PREF_TUTORIAL_DONE = "tutorial_done"
    }

    lateinit var binding: EnhanceBinding

    /** Opens the premium plans for a result. */
    lateinit var premiumLauncher: ActivityResultLauncher<Intent>

    override val viewModel: EnhanceViewModel by viewModel()

    /**
     * Created with the activity and handed to rvFaces in onCreate; this screen receives its taps
     * through the Listener methods.
     */
    private val facesController = FacesController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnhanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)
        // Registered in onCreate, before the screen starts, as the result API requires; the result
        // is passed on to ActivityResultCallback.
        premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActivityResultCallback(this, 5).onActivityResult(it)
        }

        binding.zoomInButton.setOnClickListener(DialogClickListener(this, 3))
        binding.zoomOutButton.setOnClickListener(EditorClickListener(this, 5))
        binding.vUnlockPro.setOnClickListener(HomeClickListener(this, 3))
        binding.actionButton.setOnClickListener { onActionClick() }
        binding.startButton.setOnClickListener(PlanClickListener(this, 1))
        binding.skipButton.setOnClickListener(DismissClickListener(this, 3))
        binding.layoutTutorial.setOnClickListener(FeedbackClickListener(this, 1))
        binding.rvFaces.setController(facesController)
        // The tutorial shows until endTutorial stores the done flag.
        showTutorial(!getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PREF_TUTORIAL_DONE, false))

        val imagePath = viewModel.imageUri.value
        // Without an image path only the error dialog is shown: no before image is set and no face
        // search starts.
        if (imagePath == null) {
            showErrorDialog()
        } else {
            binding.slider.setBeforeImage(imagePath)
            viewModel.findFaces()
        }
        // Once per screen, not per start: the unlock prompt stays hidden once tapped
        lifecycleScope.launch {
            // This collector is not tied to STARTED, so every faces emission reapplies the unlock
            // cap and the prompt's visibility, even while the screen is stopped.
            viewModel.faces.collect { showFaces() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.enhanced.collect { enhanced ->
                        binding.actionButton.setText(
                            if (enhanced == null) R.string.enhance_action_enhance else R.string.enhance_action_save
                        )
                        // A null result keeps the enhance label and leaves the after side as it
                        // was.
                        enhanced?.let { binding.slider.setAfterImage(it.path, true) }
                    }
                }
                launch {
                    viewModel.loading.collect { loading ->
                        if (loading) showLoading(R.string.enhance_loading) else hideLoading()
                    }
                }
                launch {
                    // Saved opens the finish dialog; every other event is treated as a failure.
                    viewModel.events.collect { event ->
                        when (event) {
                            is EnhanceViewModel.Event.Saved -> showSaved(event)
                            else -> showErrorDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the premium screen: a purchase unlocks every face and ends the prompt (which
        // stays hidden after it was tapped, bought or not)
        if (hasPremium) {
            // Runs on every resume, not only after the plans; Int.MAX_VALUE means no face is
            // locked.
            facesController.unlockedCount = Int.MAX_VALUE
            binding.vUnlockPro.isVisible = false
        }
    }

    /** Enhances the image, or once it is enhanced, saves it: at a tier the user picks unless Premium. */
    private fun onActionClick() {
        // The first tap enhances; later taps save, through the tier sheet when a download choice
        // is required, else at Best.
        when {
            viewModel.enhanced.value == null -> viewModel.enhance()
            PremiumState.requiresDownloadChoice() ->
                EnhanceSelectionSheet.newInstance().show(supportFragmentManager, "EnhanceSelectionSheet")
            else -> viewModel.save(EnhanceViewModel.SaveTier.BEST)
        }
    }

    override fun onHighTierSelected() {
        viewModel.save(EnhanceViewModel.SaveTier.HIGH)
    }

    /** The Best tier is Premium's: others see the plans first, and the download waits for them. */
    override fun onBestTierSelected() {
        if (hasPremium) {
            viewModel.save(EnhanceViewModel.SaveTier.BEST)
        } else {
            // The Best tier is held in the view model before the plans open; nothing is saved here
            // for users without Premium.
            viewModel.holdDownload(EnhanceViewModel.SaveTier.BEST)
            premiumLauncher.launch(
                Intent(this, PremiumPlanActivity::class.java).putExtra("source", "select_enhance_download_popup")
            )
        }
    }

    /**
     * For example, three faces without Premium give an unlocked count of 1, a visible prompt and
     * prompt text formatted with 3; a single face hides the prompt, and an empty list hides the
     * face list too.
     */
    private fun showFaces() {
        val faces = viewModel.faces.value
        val premium = hasPremium
        facesController.unlockedCount = if (premium) Int.MAX_VALUE else FREE_FACES
        facesController.faces = faces
        binding.rvFaces.isVisible = faces.isNotEmpty()
        binding.vUnlockPro.isVisible = !premium && faces.size > FREE_FACES
        binding.tvUnlockPro.text = getString(R.string.enhance_unlock_faces, faces.size)
    }

    /** A face was tapped: the magnifier shows it in the slider; a locked one asks for Premium. */
    override fun onFaceClick(index: Int, area: Rect, locked: Boolean) {
        if (locked) {
            // A locked face reuses the unlock prompt's own click handler instead of opening the
            // plans here.
            binding.vUnlockPro.performClick()
            return
        }
        val imagePath = viewModel.imageUri.value ?: return
        // Stops when the image size cannot be read; the pair is width, then height.
        val size = BitmapHandler().getImageSize(imagePath) ?: return
        // The slider shows the image centred and fitted into it
        val scale = minOf(binding.slider.width.toFloat() / size.first, binding.slider.height.toFloat() / size.second)
        // Example: a 1080×1440 slider and a 2000×1000 image give scale min(0.54, 1.44) = 0.54, so
        // the picture is 1080×540 and sits 450 px down; a face centred at (1000, 500) maps to x =
        // 0 + 540 = 540, y = 450 + 270 = 720.
        val x = (binding.slider.width - size.first * scale) / 2 + area.exactCenterX() * scale
        val y = (binding.slider.height - size.second * scale) / 2 + area.exactCenterY() * scale
        binding.minimap.updateMagnifier(binding.slider, x, y, 1f, false)
    }

    private fun showSaved(saved: EnhanceViewModel.Event.Saved) {
        isSaveCounted = true
        SaveFinishDialog().apply {
            imageUri = saved.uri
            imageSize = saved.width to saved.height
            // Going home from here only finishes this screen.
            onHomeCallback = { finish() }
        }.show(supportFragmentManager, "SaveFinishDialog")
    }

    private fun showTutorial(show: Boolean) {
        // The tutorial layout and its two buttons always change visibility together.
        binding.layoutTutorial.isVisible = show
        binding.startButton.isVisible = show
        binding.skipButton.isVisible = show
    }

    private fun endTutorial() {
        showTutorial(false)
        // apply writes the flag in the background; from then on onCreate keeps the tutorial
        // hidden.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PREF_TUTORIAL_DONE, true).apply()
    }

    /** Ends the tutorial once it has been followed. */
    fun completeTutorial() {
        // Following and dismissing the tutorial end it the same way: both hide it and store the
        // done flag.
        endTutorial()
    }

    /** Ends the tutorial when it is dismissed. */
    fun dismissTutorial() {
        endTutorial()
    }

    /** The tutorial's button was tapped. */
    fun onTutorialButtonClick() {
        completeTutorial()
    }
}
