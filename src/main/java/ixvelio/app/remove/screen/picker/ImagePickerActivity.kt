/*
 * Lets the user pick a photo from a device album, a sample or a fresh camera capture, then either
 * returns it to the calling screen or passes it to the view model's preparation step for the
 * feature named by the FEATURE extra. onCreate builds the view binding and wires two Epoxy
 * controllers, one for the album list and one for the image grid. It then starts setupLoader,
 * whose album flow fills the album list and loads the first album's images through
 * startLoadImages. A gallery pick enters through onImagePicked and a capture through
 * cameraLauncher; most paths end in deliverImage, and the onPickupImage overrides then hide
 * loading and open the matching screen. The binding exists only between onCreate and onDestroy.
 */
package ixvelio.app.remove.screen.picker

import extensions.uriFile
import androidx.viewbinding.ViewBindings
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import picker.ServicePickerViewModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.removebg.PremiumState as PremiumManager
import base.BaseActivity
import picker.Album
import binding.MainScreenBinding
import binding.NativeAdBinding
import java.io.File
import java.io.IOException
import app.ui.SelectEnhanceModeDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import config.RemoteConfig
import app.ui.PermissionDialogFragment
import timber.log.Timber
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.InterstitialAdsConfig
import ixvelio.app.remove.data.NativeAdsConfig
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import app.render.RenderTypeSheet
import storage.PrefsWriter

class ImagePickerActivity : BaseActivity(), ImagePickerController.Listener,
    AlbumPickerController.Listener {

    /**
     * Injected through Koin and shared with BaseActivity through the override. Its
     * selectedImageUri and cameraFile carry state from onImagePicked and onCameraRequested to
     * deliverImage and the camera callback.
     */
    override val viewModel: ServicePickerViewModel by viewModel()
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a finished capture delivers viewModel.cameraFile's URI; a cancelled one, or a
            // null file, delivers nothing.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            deliverImage(viewModel.cameraFile?.toUri() ?: return@registerForActivityResult)
        }
    /**
     * Read once, on first use. A missing extra becomes "remove_object", which enables the
     * interstitial branch in onImagePicked. deliverImage also recognises "enhance_image", "anime"
     * and "remove_background"; any other string goes to prepareImage.
     */
    private val feature: String by lazy {
        intent.getStringExtra("FEATURE") ?: "remove_object"
    }
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
    @JvmField val premiumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
    private var _binding: MainScreenBinding? = null
    /**
     * Throws if read before onCreate assigns _binding or after onDestroy clears it. For that
     * reason, bindNativeAd checks _binding directly before using this.
     */
    val binding get() = _binding!!
    private lateinit var imagePickerController: ImagePickerController
    private lateinit var albumPickerController: AlbumPickerController
    /**
     * Holds the paging collection for the album currently shown, so that switching albums can
     * cancel it before a new one starts.
     */
    private var loadImagesJob: Job? = null
    /**
     * Holds the collector of viewModel.getAlbums(). It is launched inside repeatOnLifecycle, so it
     * is cancelled whenever the activity drops below STARTED.
     */
    private var loaderJob: Job? = null
    /**
     * A snapshot of the root layout's constraints, taken in onCreate once the root is attached.
     */
    private var constraintSet: ConstraintSet? = null

    override fun onPickupImageAnimeDone() {
        hideLoading()
        // The render-type sheet is shown only while the activity is resumed, so no fragment
        // transaction runs while it is stopped. AnimeResultActivity is launched from the lambda
        // handed to showIfNeeded.
        lifecycleScope.launchWhenResumed {
            RenderTypeSheet.showIfNeeded(supportFragmentManager) {
                val intent = Intent(this@ImagePickerActivity, AnimeResultActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                resultLauncher.launch(intent)
            }
        }
    }

    /**
     * Each onPickupImage override follows the same pattern: hide loading, then launch its target
     * screen through resultLauncher, forwarding isSampleImage as ARG_IS_SAMPLE_IMAGE. The enhance
     * and restyle overrides call super first.
     */
    override fun onPickupImageEdit() {
        hideLoading()
        val intent = Intent(this@ImagePickerActivity, EditPhotoActivity::class.java)
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        resultLauncher.launch(intent)
    }

    override fun onPickupImageEnhance() {
        super.onPickupImageEnhance()
        hideLoading()
        val intent = Intent(this@ImagePickerActivity, EnhanceImageActivity::class.java)
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        resultLauncher.launch(intent)
    }

    override fun onPickupImageRemoveBackground() {
        hideLoading()
        val intent = Intent(this@ImagePickerActivity, RemoveBackgroundActivity::class.java)
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        resultLauncher.launch(intent)
    }

    override fun onPickupImageRestyle() {
        super.onPickupImageRestyle()
        hideLoading()
        val intent = Intent(this@ImagePickerActivity, RestyleActivity::class.java)
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        resultLauncher.launch(intent)
    }

    override fun onPickupImageCancel() {
        // A cancelled pickup shows the error dialog, and loading is not hidden here.
        showErrorDialog()
    }

    /**
     * The URI and sample flag are stored before branching, so deliverImage and the later pickup
     * callbacks read this pick's values. For "enhance_image", premium users get delivery at once,
     * while others get SelectEnhanceModeDialog with IMAGE_URI and IS_SAMPLE arguments and no
     * delivery from here. For "remove_object", an interstitial runs first only when the remote
     * config exists and its flag is true; a null config counts as disabled. Any other feature, for
     * example "anime", delivers at once.
     */
    override fun onImagePicked(uri: Uri, isSampleImage: Boolean) {
        viewModel.selectedImageUri = uri
        this.isSampleImage = isSampleImage
        if (feature == "enhance_image") {
            if (PremiumManager.isPremium()) {
                deliverImage(uri)
            } else {
                val bundle = Bundle()
                bundle.putParcelable("IMAGE_URI", uri)
                bundle.putBoolean("IS_SAMPLE", isSampleImage)
                val dialogFragment = SelectEnhanceModeDialog()
                dialogFragment.arguments = bundle
                dialogFragment.show(supportFragmentManager, "ENHANCE_MODE_SELECT_DIALOG_FRAGMENT")
            }
        } else {
            if (feature == "remove_object") {
                val config: InterstitialAdsConfig? = RemoteConfig.getInterstitialAdsConfig()
                val showAdsAfterSelectImageForRemovingObjectEnabled =
                    config?.showAdsAfterSelectImageForRemovingObjectEnabled == true
                if (showAdsAfterSelectImageForRemovingObjectEnabled) {
                    AdsService.showInterstitialFull(
                        this,
                        AdsService.AdsPosition.ON_REMOVE
                    ) {
                        // Delivery is deferred to the callback handed to showInterstitialFull.
                        deliverImage(uri)
                    }
                } else {
                    deliverImage(uri)
                }
            } else {
                deliverImage(uri)
            }
        }
    }

    override fun onCameraRequested() {
        // Set before the camera app takes over, because returning from it resumes this activity.
        AdsService.ShouldIgnoreOnResume = true

        // If no app can handle the capture intent, resolveActivity returns null and the method
        // returns silently.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        intent.resolveActivity(packageManager) ?: return
        // Create temp file
        val tempFile: File? = try {
            val model = viewModel
            // The file goes in the app's external Pictures directory. A null suffix makes
            // File.createTempFile use ".tmp", and a null directory makes it use the system temp
            // directory. The file is stored in the view model before launch so that cameraLauncher
            // can read it back when the capture result arrives.
            val file = File.createTempFile(
                "snap_edit_camera",
                null,
                model.contextProvider.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
            model.cameraFile = file
            file
        } catch (ex: IOException) {
            Timber.tag("LogService").e(ex, "Unable to create camera temp file")
            null
        }
        // Continue only if the File was successfully created
        val imageUri = tempFile?.let { uriFile(it) } ?: return
        // The camera app writes the full-size capture to this URI rather than returning it in the
        // result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        cameraLauncher.launch(intent)
    }

    /**
     * Shows or hides the album panel and rotates the toggle icon over 200 ms. Opening turns it
     * from 0 to -180 degrees and closing turns it back from -180 to 0. Because fillAfter keeps the
     * final angle, the icon stays flipped while the panel is open.
     */
    fun setAlbumVisible(isVisible: Boolean) {
        binding.layoutAlbum.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        val fromDegrees = if (isVisible) 0f else -180f
        val toDegrees = if (isVisible) -180f else 0f
        val anim = RotateAnimation(
            fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // How long the animation should last
        anim.duration = 200
        // Keeps the ImageView the same after the animation
        anim.fillAfter = true
        binding.ivToggle.startAnimation(anim)
    }

    /**
     * Back first closes an open album panel. Only when the panel is closed is the event logged and
     * passed to the dispatcher.
     */
    override fun onBackPressed() {
        if (binding.layoutAlbum.visibility == View.VISIBLE) {
            setAlbumVisible(false)
        } else {
            Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_image_picker, null, false)
        // Bind the views by id, remembering which one could not be found
        var missingId = R.id.adView
        // missingId is updated before each lookup, so the first lookup that returns null leaves
        // its own ID there. For example, a layout without rvAlbum fails with a message naming
        // rvAlbum. The initial value covers the adView lookup.
        _binding = run bind@{
            val adView = ViewBindings.findChildViewById<View>(view, R.id.adView)
                ?: return@bind null
            val adViewBinding = NativeAdBinding.bind(adView)
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<ImageView>(view, R.id.divider)
                ?: return@bind null
            missingId = R.id.ibBack
            val ibBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibBack)
                ?: return@bind null
            missingId = R.id.ivToggle
            val ivToggle = ViewBindings.findChildViewById<ImageView>(view, R.id.ivToggle)
                ?: return@bind null
            missingId = R.id.layoutAlbum
            val layoutAlbum = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutAlbum)
                ?: return@bind null
            val root = view as ConstraintLayout
            missingId = R.id.layoutSelectedAlbum
            val layoutSelectedAlbum =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutSelectedAlbum)
                    ?: return@bind null
            missingId = R.id.rvAlbum
            val rvAlbum = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvAlbum)
                ?: return@bind null
            missingId = R.id.rvGallery
            val rvGallery = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvGallery)
                ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                ?: return@bind null
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                ?: return@bind null
            MainScreenBinding(
                root, adViewBinding, divider, ibBack, ivToggle, layoutAlbum, root,
                layoutSelectedAlbum, rvAlbum, rvGallery, toolbar, tvTitle
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", Bundle())
        // Must follow the binding block, because binding throws until _binding is set.
        setContentView(binding.root)

        constraintSet = ConstraintSet()
        // Cloned after setContentView, when the root holds the inflated constraints.
        constraintSet?.clone(binding.root)

        // The grid controller receives the feature string and the application context rather than
        // the activity.
        imagePickerController = ImagePickerController(feature, applicationContext, this)
        albumPickerController = AlbumPickerController().also {
            it.setListener(this)
        }
        binding.rvGallery.setController(imagePickerController)
        binding.rvGallery.setItemSpacingRes(R.dimen.space_tiny)
        // The gallery shows three columns.
        binding.rvGallery.setLayoutManager(GridLayoutManager(this, 3))

        binding.rvAlbum.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        binding.rvAlbum.setController(albumPickerController)

        // Only a GONE panel opens. A panel in any other visibility state is closed.
        binding.layoutSelectedAlbum.setOnClickListener {
            if (binding.layoutAlbum.visibility == View.GONE) {
                setAlbumVisible(true)
            } else {
                setAlbumVisible(false)
            }
        }

        // A click that reaches the album panel itself closes it.
        binding.layoutAlbum.setOnClickListener {
            setAlbumVisible(false)
        }

        binding.ibBack.setOnClickListener {
            onBackPressed()
        }

        imagePickerController.addLoadStateListener {
        }

        val nativeAdsConfig: NativeAdsConfig? = RemoteConfig.getNativeAdsConfig()
        // The ad container is hidden unless the remote config exists and enables it. setupLoader
        // checks the same flag before loading an ad.
        binding.adView.root.visibility =
            if (nativeAdsConfig?.imagePickerEnabled == true) View.VISIBLE else View.GONE
        setupLoader()

        // The storage permission is requested only when it is not already granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken
                    ) {
                        // Continuing the request when a rationale is due lets the system dialog
                        // appear without a custom explanation.
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    }
                }).check()
        }

        // Applies only to the "anime" feature. The shown-count is read and written through the
        // application instance, using the same preference file, mode and key.
        if (feature == "anime") {
            val manager = supportFragmentManager
            val context: Context = IxveLioApplication.instance
            // The guideline shows while the counter is 0 or 1. Each showing counts.
            if (context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getInt("SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER", 0) < 2
            ) {
                PermissionDialogFragment().show(manager, null)
                val shown = PrefsWriter.getIncremented(context, "snap_edit", Context.MODE_PRIVATE,
                    "SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER", 0, 1)
                PrefsWriter.putInt(context, "snap_edit", Context.MODE_PRIVATE, "SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER", shown)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, async callbacks such as the native-ad load must not touch binding, which is
        // why bindNativeAd checks _binding first.
        _binding = null
    }

    /**
     * Returns the image to the caller when SHOULD_SEND_RESULT is set,
     * otherwise hands it to the view model for the current feature.
     */
    fun deliverImage(imageUri: Uri) {
        // When a result is requested, the URI travels as the result intent's data along with the
        // sample flag, and finish() closes the picker. Otherwise the image goes to the view
        // model's preparation for the current feature.
        if (this.intent.getBooleanExtra("SHOULD_SEND_RESULT", false)) {
            val intent = Intent()
            intent.data = imageUri
            intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            when (feature) {
                "enhance_image" -> viewModel.prepareEnhanceImage(imageUri)
                "anime" -> viewModel.prepareAnimeImage(imageUri)
                "remove_background" -> viewModel.prepareRemoveBackgroundImage(imageUri)
                "remove_object" -> viewModel.prepareRemoveObjectImage(imageUri)
                else -> viewModel.prepareImage(imageUri)
            }
        }
    }

    private fun setupLoader() {
        if (loaderJob?.isCancelled == true) {
            loaderJob?.cancel()
        }
        // repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels its
        // children when the activity falls below that state. After a stop, loaderJob is therefore
        // cancelled and a fresh collector is launched on restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Restart a job that was created but not started instead of launching a new one
                if (loaderJob != null && loaderJob?.isCancelled != true) {
                    // Only a job that exists, is not cancelled and is not active reaches start().
                    // A collector that finished normally also matches, so it is left alone and not
                    // relaunched.
                    if (loaderJob?.isActive != true) {
                        loaderJob?.start()
                        return@repeatOnLifecycle
                    }
                }
                loaderJob = launch {
                    // Each emission replaces the album list and switches the grid to the first
                    // album. An empty list updates the album list but leaves the grid unchanged.
                    viewModel.getAlbums().collect { albums ->
                        albumPickerController.setAlbum(albums)
                        albumPickerController.requestModelBuild()

                        albums.firstOrNull()?.let { firstAlbum ->
                            startLoadImages(firstAlbum)
                            imagePickerController.setAlbum(firstAlbum)
                        }
                    }
                }
            }
        }

        // A cached native ad is bound at once, and another load is started with no callback.
        // Without a cached ad, binding waits for the load callback, and bindNativeAd ignores it if
        // the view has already been destroyed.
        val nativeAdsConfig: NativeAdsConfig? = RemoteConfig.getNativeAdsConfig()
        if (nativeAdsConfig?.imagePickerEnabled == true) {
            val nativeAd = AdsService.nativeAd
            if (nativeAd != null) {
                bindNativeAd(nativeAd)
                AdsService.loadNativeAd(AdsService.AdsPosition.IMAGE_PICKER, null)
            } else {
                AdsService.loadNativeAd(AdsService.AdsPosition.IMAGE_PICKER) {
                    bindNativeAd(it)
                }
            }
        }
    }

    /**
     * The panel closes first. Then the grid's album and the title are updated, and loading
     * restarts for the chosen album.
     */
    override fun onAlbumSelected(album: Album) {
        setAlbumVisible(false)
        imagePickerController.setAlbum(album)
        binding.tvTitle.text = album.name
        startLoadImages(album)
    }

    /**
     * The asset views are assigned before setNativeAd, so the ad view knows which views show the
     * headline, body, call to action and icon. A missing icon sets a null drawable, which clears
     * the image.
     */
    private fun bindNativeAd(ad: NativeAd) {
        if (_binding == null) return
        val adView: NativeAdView = binding.adView.root

        adView.headlineView = binding.adView.tvHeadline
        adView.bodyView = binding.adView.tvBody
        adView.callToActionView = binding.adView.btnCallToAction
        adView.iconView = binding.adView.ivIcon

        binding.adView.groupContent.visibility = View.VISIBLE
        (adView.headlineView as TextView).text = ad.headline
        (adView.bodyView as TextView).text = ad.body
        (adView.callToActionView as Button).text = ad.callToAction

        (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
        adView.setNativeAd(ad)
    }

    /**
     * Any previous load is cancelled, so only one album's paging data feeds the controller.
     * Because viewModel.loadImages is called inside repeatOnLifecycle, the paging flow is
     * requested again each time the activity returns to STARTED.
     */
    private fun startLoadImages(album: Album) {
        if (loadImagesJob?.isCancelled == false) {
            loadImagesJob?.cancel()
        }
        loadImagesJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    val pagingData = viewModel.loadImages(album.id)
                    pagingData.collect {
                        imagePickerController.submitData(it)
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
