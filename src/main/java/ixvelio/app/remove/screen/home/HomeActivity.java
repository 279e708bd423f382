/*
 * Runs the home screen. onCreate inflates activity_home, looks up each required view by id into a
 * HomeBinding, and styles the status bar. It then fills a service grid and a tool sheet from the
 * RemoteConfig home config, wires click listeners, subscribes to the presenter's event stream and
 * starts lifecycle-bound collectors before calling loadData and refresh. The HomePresenter comes
 * from presenterLazy and is shared by every method through getPresenter; binding is set once by
 * onCreate and read without null checks by the permission and tutorial code, so those rely on
 * onCreate having finished. Feature entries go through handleHomeAction, which logs a Firebase
 * event for four of its five types and then asks Dexter for WRITE_EXTERNAL_STORAGE with an action
 * code. Leaving goes through an exit dialog and showExitAdOrFinish, and onDestroy resets shared ad
 * and session state.
 */
package ixvelio.app.remove.screen.home;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import common.AppSession;
import common.BannerBinding;
import util.BooleanUtils;
import kotlin.ResultKt;
import common.DimensionUtils;
import kotlin.LazyKt;
import io.reactivex.rxjava3.exceptions.Exceptions;

import homepage.AdExitCallback;
import homepage.BannerOutlineProvider;
import homepage.BannerStateCollector;
import homepage.CancelClickListener;
import homepage.ExitAdCallback;
import homepage.FeaturePermissionListener;
import homepage.HomePresenter;
import homepage.LayoutStyle;
import homepage.PermissionDismissCallback;
import homepage.RatingActions;
import homepage.RatingExitCallback;
import homepage.ServiceListController;
import homepage.ServiceStateCollector;
import homepage.ToolListController;
import homepage.ToolStateCollector;
import homepage.ToolsCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import base.BaseActivity;

import widgets.DelegateClickListener;
import app.ui.ExitClickListener;
import widgets.RetryClickListener;
import widgets.ShowToolsOnLayoutListener;
import widgets.ToolsAnimator;

import model.ServiceItem;

import binding.FabContainerBinding;
import databinding.HomeBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import app.ui.ActionClickListener;
import dialogs.BannerClickListener;
import app.ui.ExitAppDialog;
import app.ui.PermissionDialogFragment;
import app.ui.PremiumClickListener;
import dialogs.PromoClickListener;
import app.ui.RatingDialogFragment;
import app.ui.SelectClickListener;

import errors.ReferrerConnection;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import config.RemoteConfig;

import app.handlers.ButtonClickListener;
import app.handlers.EditorClickListener;
import app.handlers.HomeClickListener;
import app.handlers.MixedClickListener;
import kotlinx.coroutines.CoroutineStart;
import app.handlers.ToolClickListener;
import app.handlers.ViewClickDispatcher;

import epoxymodels.ServiceBottomSheetModel_;

import app.events.ViewClickHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import storage.PrefsWriter;

import analytics.AnalyticsHolder;
import com.google.firebase.FirebaseApp;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.core.Observable;
import consumers.HomeEventConsumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import flows.LifecycleCollector;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.data.InterstitialAdsConfig;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import kotlin.text.StringsKt;

import kotlin.Lazy;

/**
 * HomeActivity
 *
 * - Màn hình chính của ứng dụng
 * - Hiển thị grid các tính năng: Remove Object, Enhance, ...
 * - Handle permission requests (Storage permission)
 * - Dialogs: Rating, Exit confirmation
 * - Analytics tracking
 */
public final class HomeActivity extends BaseActivity {

    /**
     * The presenter is built on the first getPresenter call, not when the activity is constructed.
     * SYNCHRONIZED mode means concurrent first calls from several threads still produce one
     * instance. HomePresenterProvider receives this activity as the ViewModelStoreOwner and null
     * for its qualifier and parameters, so the presenter is looked up through Koin and kept in
     * this activity's view model store.
     */
    public final Lazy presenterLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new HomePresenterProvider(this, null, null));
    /**
     * Holds the LambdaObserver that onCreate creates for the presenter's events. The add happens
     * under the container's own lock after an isDisposed check; if the container is already
     * disposed at that point, the new observer is disposed at once instead of being kept.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public int pendingAction;
    public long lastActionTime;
    /**
     * Holds the most recent dialog created by showPermissionPopup. Each call replaces it with a
     * new instance, and the cancel and dismiss callbacks are attached through this field after
     * show has been called.
     */
    public PermissionDialogFragment permissionDialog;

    /**
     * Null until onCreate has found every required view. After that it is the single holder of the
     * views used across this class, including inside the Dexter listener in
     * requestStoragePermission and in showTutorial, which dereference it without a null check.
     */
    public HomeBinding binding;
    /**
     * Binding of the inflated tutorial overlay. It stays null until showTutorial inflates
     * viewStubTutorial, and showTutorial uses this null check as its once-only guard;
     * hideBannerAndStatusBar treats null as nothing to hide.
     */
    public FabContainerBinding bannerBinding;

    public static final int requestCode;

    static {
        requestCode = 0;
    }

    /**
     * Builds one ServiceBottomSheetModel_ for a service item and adds it to the given controller.
     * The model id combines a fixed prefix with item.id, so two items with the same id would get
     * the same Epoxy id; onCreate removes repeated ids from the service and tool lists it hands to
     * its controllers. The click handler is wrapped in WrappedEpoxyModelClickListener so Epoxy
     * passes the clicked model and its position to ViewClickHandler. The span size goes through
     * spanSizeOverride, which lets a model take more than one grid column.
     */
    public static final void addServiceModel(HomeActivity activity, EpoxyController epoxyController, ServiceItem item, int spanSize, int position) {
        ServiceBottomSheetModel_ model = new ServiceBottomSheetModel_();
        model.id("ServiceBottomSheetEpoxyModel", item.id);
        model.item = item;
        model.position = position;
        ViewClickHandler viewClickHandler = new ViewClickHandler(activity, 3);
        model.clickListener = new WrappedEpoxyModelClickListener<>(viewClickHandler);
        model.spanSizeOverride(new LayoutStyle(spanSize));
        epoxyController.add(model);
    }

    /**
     * Decides how the app exits. An interstitial is attempted only when the exit-ads config
     * exists, its exit flag is true and AdsService already holds a loaded interstitialAd. In the
     * two other cases the presenter is told with onExitApp before finish, so it hears of the exit
     * before the activity starts tearing down. Whichever branch runs, the
     * HIDE_REFERRER_ADS_AFTER_SESSION value in the "snap_edit" preferences is then rewritten with
     * the result of PrefsWriter.getIncremented.
     */
    public static final void showExitAdOrFinish(HomeActivity activity) {
        InterstitialAdsConfig config = RemoteConfig.INSTANCE.getInterstitialAdsConfig();
        // Boolean.valueOf boxes the flag so that a missing config gives a null argument to
        // BooleanUtils.orFalse instead of a dereference of config.
        if (BooleanUtils.orFalse(config != null ? Boolean.valueOf(config.getShowAdsExitAppEnabled()) : null)) {
            AdsService service = AdsService.INSTANCE;
            if (AdsService.interstitialAd != null) {
                // ON_REMOVE is the ad position passed for this exit interstitial. This branch does
                // not call finish itself; AdExitCallback, holding this activity, is what
                // showInterstitial receives.
                service.showInterstitial(activity, AdsService.AdsPosition.ON_REMOVE, new AdExitCallback(activity));
            } else {
                activity.getPresenter().onExitApp();
                activity.finish();
            }
        } else {
            activity.getPresenter().onExitApp();
            activity.finish();
        }
        IxveLioApplication application = IxveLioApplication.instance;
        // The read and the write use the application instance rather than this activity, the same
        // "snap_edit" file and the same key. The stored value is therefore replaced by exactly
        // what getIncremented returned. This step runs after finish has been called or the ad
        // requested, because it follows the branch.
        int hideCount = PrefsWriter.getIncremented(application, "snap_edit", 0, "HIDE_REFERRER_ADS_AFTER_SESSION", 0, 1);
        IxveLioApplication applicationForWrite = IxveLioApplication.instance;
        PrefsWriter.putInt(applicationForWrite, "snap_edit", 0, "HIDE_REFERRER_ADS_AFTER_SESSION", hideCount);
    }

    /**
     * Shows the in-app permission explanation dialog and logs POPUP_PERMISSION_LAUNCH first,
     * through the Firebase ktx analytics accessor with an empty bundle. It is called from the
     * permanent-denial path of requestStoragePermission.
     */
    public static final void showPermissionPopup(HomeActivity activity) {
        // Runs only when the lifecycle state is STARTED or RESUMED; compareTo on the state enum
        // returns at least 0 for those two. Committing a DialogFragment after the activity has
        // saved its state throws, so below STARTED, for example after onStop, both the popup and
        // its analytics event are skipped.
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            Bundle bundle = new Bundle();
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("POPUP_PERMISSION_LAUNCH", bundle);
            (activity.permissionDialog = new PermissionDialogFragment()).show(activity.getSupportFragmentManager(), "");
            PermissionDialogFragment permissionDialogFragment = activity.permissionDialog;
            if (permissionDialogFragment != null) {
                permissionDialogFragment.onCancelCallback = new CancelClickListener(activity);
            }
            if (permissionDialogFragment != null) {
                permissionDialogFragment.onDismissCallback = new PermissionDismissCallback(activity);
            }
        }
    }

    @Override
    public HomePresenter getPresenter() {
        // After presenterLazy is initialised, each call returns the same instance. The cast relies
        // on HomePresenterProvider returning a HomePresenter.
        return (HomePresenter) presenterLazy.getValue();
    }

    @Override
    public void onPickerClosed() {
        getPresenter().onPickerClosed();
    }

    @Override
    public void openEditor() {
        // The picker is closed before the editor starts. The intent carries isSampleImage from the
        // base class and ARG_PICKER_IS_CLOSED set to false; no image data is put in this intent.
        closePicker();
        Intent intent = new Intent(this, EditPhotoActivity.class);
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
        intent.putExtra("ARG_PICKER_IS_CLOSED", false);
        startActivity(intent);
    }

    @Override
    public void openEnhancer() {
        // Unlike openEditor, this override runs the base implementation first. Whatever
        // BaseActivity does for the enhancer therefore happens before the picker is closed and
        // EnhanceImageActivity is started with the same two extras.
        super.openEnhancer();
        closePicker();
        Intent intent = new Intent(this, EnhanceImageActivity.class);
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
        intent.putExtra("ARG_PICKER_IS_CLOSED", false);
        startActivity(intent);
    }

    @Override
    public void openPicker() {
        pickImage();
    }

    @Override
    public void onBackPressed() {
        Context context = IxveLioApplication.instance;
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean("submitted_rating", false);
        if (1 == 0) {
            closePicker();
            RatingDialogFragment ratingDialog = RatingDialogFragment.Factory.newInstance(true);
            ratingDialog.onRateListener = RatingActions.INSTANCE;
            ratingDialog.onExitListener = new RatingExitCallback(this);
            ratingDialog.show(getSupportFragmentManager(), "");
        } else {
            closePicker();
            // The picker is closed and an ExitAppDialog is shown, with ExitAdCallback holding this
            // activity. super.onBackPressed is not called and nothing finishes here, so leaving
            // the screen depends on that dialog's callback.
            ExitAppDialog exitDialog = new ExitAppDialog();
            exitDialog.onExitCallback = new ExitAdCallback(this);
            exitDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The layout is inflated without a parent so that its root can itself become the content
        // view at setContentView below. Nothing is attached to the window until every required
        // view has been found.
        View view = layoutInflater.inflate(R.layout.activity_home, null, false);
        // Id of the view that is checked last; reported when it is missing
        int missingId = R.id.btnAnime;
        // Each lookup first stores its id in missingId and then searches the inflated tree. The
        // first null result falls out of the nested ifs to the throw at the end of the method. For
        // example, if ibMenu is absent, missingId already holds R.id.ibMenu when the chain stops,
        // so the message names that id. Lookups run in this fixed order, and only the first
        // missing view is reported.
        FrameLayout btnAnime = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btnAnime);
        bindViews:
        {
            if (btnAnime != null) {
                missingId = R.id.btnEnhanceImage;
                FrameLayout btnEnhanceImage = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btnEnhanceImage);
                if (btnEnhanceImage != null) {
                    missingId = R.id.btnRemoveObject;
                    FrameLayout btnRemoveObject = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btnRemoveObject);
                    if (btnRemoveObject != null) {
                        missingId = R.id.btnRestyle;
                        FrameLayout btnRestyle = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btnRestyle);
                        if (btnRestyle != null) {
                            missingId = R.id.containerBanner;
                            FrameLayout containerBanner = (FrameLayout) ViewBindings.findChildViewById(view, R.id.containerBanner);
                            if (containerBanner != null) {
                                missingId = R.id.enhanceBtnAnchor;
                                View enhanceBtnAnchor = ViewBindings.findChildViewById(view, R.id.enhanceBtnAnchor);
                                if (enhanceBtnAnchor != null) {
                                    missingId = R.id.ibMenu;
                                    ImageButton ibMenu = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibMenu);
                                    if (ibMenu != null) {
                                        missingId = R.id.imgBanner;
                                        View imgBanner = ViewBindings.findChildViewById(view, R.id.imgBanner);
                                        if (imgBanner != null) {
                                            // imgBanner is an included sub-layout. Its four
                                            // children are searched inside imgBanner rather than
                                            // in the whole tree, and they are tracked with their
                                            // own missingBannerId. A missing inner view is
                                            // reported by the throw after this block, before any
                                            // later outer view is checked.
                                            int missingBannerId = R.id.containerAutomatic;
                                            LinearLayout containerAutomatic = (LinearLayout) ViewBindings.findChildViewById(imgBanner, R.id.containerAutomatic);
                                            if (containerAutomatic != null) {
                                                missingBannerId = R.id.containerFree;
                                                LinearLayout containerFree = (LinearLayout) ViewBindings.findChildViewById(imgBanner, R.id.containerFree);
                                                if (containerFree != null) {
                                                    missingBannerId = R.id.containerQuality;
                                                    LinearLayout containerQuality = (LinearLayout) ViewBindings.findChildViewById(imgBanner, R.id.containerQuality);
                                                    if (containerQuality != null) {
                                                        missingBannerId = R.id.imvBanner;
                                                        ImageView imgBannerInner = (ImageView) ViewBindings.findChildViewById(imgBanner, R.id.imvBanner);
                                                        if (imgBannerInner != null) {
                                                            // The included root is cast to ConstraintLayout
                                                            // here. A banner layout with another root type would
                                                            // therefore fail with ClassCastException rather than
                                                            // with the missing-view message.
                                                            BannerBinding bannerBindingLocal = new BannerBinding((ConstraintLayout) imgBanner, containerAutomatic, containerFree, containerQuality, imgBannerInner);
                                                            missingId = R.id.imgLogo;
                                                            TextView imgLogo = (TextView) ViewBindings.findChildViewById(view, R.id.imgLogo);
                                                            if (imgLogo != null) {
                                                                missingId = R.id.ivAnimeNewBadge;
                                                                TextView ivAnimeNewBadge = (TextView) ViewBindings.findChildViewById(view, R.id.ivAnimeNewBadge);
                                                                if (ivAnimeNewBadge != null) {
                                                                    missingId = R.id.ivProBadge;
                                                                    TextView ivProBadge = (TextView) ViewBindings.findChildViewById(view, R.id.ivProBadge);
                                                                    if (ivProBadge != null) {
                                                                        missingId = R.id.ivProBadgeSetting;
                                                                        TextView ivProBadgeSetting = (TextView) ViewBindings.findChildViewById(view, R.id.ivProBadgeSetting);
                                                                        if (ivProBadgeSetting != null) {
                                                                            missingId = R.id.ivRestyleNewBadge;
                                                                            TextView ivRestyleNewBadge = (TextView) ViewBindings.findChildViewById(view, R.id.ivRestyleNewBadge);
                                                                            if (ivRestyleNewBadge != null) {
                                                                                missingId = R.id.ivUnlockProBanner;
                                                                                UnlockProBannerView ivUnlockProBanner = (UnlockProBannerView) ViewBindings.findChildViewById(view, R.id.ivUnlockProBanner);
                                                                                if (ivUnlockProBanner != null) {
                                                                                    missingId = R.id.layout_banner_enhance;
                                                                                    ConstraintLayout layoutBannerEnhance = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_banner_enhance);
                                                                                    if (layoutBannerEnhance != null) {
                                                                                        missingId = R.id.layout_banner_restyle;
                                                                                        ConstraintLayout layoutBannerRestyle = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_banner_restyle);
                                                                                        if (layoutBannerRestyle != null) {
                                                                                            missingId = R.id.lottie_banner;
                                                                                            LottieAnimationView lottieBanner = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie_banner);
                                                                                            if (lottieBanner != null) {
                                                                                                missingId = R.id.lottie_banner_restyle;
                                                                                                LottieAnimationView lottieBannerRestyle = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie_banner_restyle);
                                                                                                if (lottieBannerRestyle != null) {
                                                                                                    missingId = R.id.nativeAdView;
                                                                                                    NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(view, R.id.nativeAdView);
                                                                                                    if (nativeAdView != null) {
                                                                                                        missingId = R.id.rvServices;
                                                                                                        EpoxyRecyclerView rvServices = (EpoxyRecyclerView) ViewBindings.findChildViewById(view, R.id.rvServices);
                                                                                                        if (rvServices != null) {
                                                                                                            missingId = R.id.tools_view;
                                                                                                            BottomSheetToolsView toolsView = (BottomSheetToolsView) ViewBindings.findChildViewById(view, R.id.tools_view);
                                                                                                            if (toolsView != null) {
                                                                                                                missingId = R.id.txtCleanFirst;
                                                                                                                TextView txtCleanFirst = (TextView) ViewBindings.findChildViewById(view, R.id.txtCleanFirst);
                                                                                                                if (txtCleanFirst != null) {
                                                                                                                    missingId = R.id.txtCleanFirstRestyle;
                                                                                                                    TextView txtCleanFirstRestyle = (TextView) ViewBindings.findChildViewById(view, R.id.txtCleanFirstRestyle);
                                                                                                                    if (txtCleanFirstRestyle != null) {
                                                                                                                        missingId = R.id.vAddPhoto;
                                                                                                                        RotationFloatingActionButton vAddPhoto = (RotationFloatingActionButton) ViewBindings.findChildViewById(view, R.id.vAddPhoto);
                                                                                                                        if (vAddPhoto != null) {
                                                                                                                            missingId = R.id.vLogoAnime;
                                                                                                                            ImageView vLogoAnime = (ImageView) ViewBindings.findChildViewById(view, R.id.vLogoAnime);
                                                                                                                            if (vLogoAnime != null) {
                                                                                                                                missingId = R.id.vLogoRestyle;
                                                                                                                                ImageView vLogoRestyle = (ImageView) ViewBindings.findChildViewById(view, R.id.vLogoRestyle);
                                                                                                                                if (vLogoRestyle != null) {
                                                                                                                                    missingId = R.id.viewDivider;
                                                                                                                                    View viewDivider = ViewBindings.findChildViewById(view, R.id.viewDivider);
                                                                                                                                    if (viewDivider != null) {
                                                                                                                                        missingId = R.id.viewStubTutorial;
                                                                                                                                        ViewStub viewStubTutorial = (ViewStub) ViewBindings.findChildViewById(view, R.id.viewStubTutorial);
                                                                                                                                        if (viewStubTutorial != null) {
                                                                                                                                            // The same kind of cast applies to the layout root.
                                                                                                                                            // HomeBinding then receives every view found above
                                                                                                                                            // in lookup order, with bannerBindingLocal in the
                                                                                                                                            // slot for the included banner.
                                                                                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                                                                                            this.binding = new HomeBinding(root, btnAnime, btnEnhanceImage,
                                                                                                                                                    btnRemoveObject, btnRestyle, containerBanner, enhanceBtnAnchor, ibMenu, bannerBindingLocal, imgLogo, ivAnimeNewBadge, ivProBadge, ivProBadgeSetting, ivRestyleNewBadge, ivUnlockProBanner, layoutBannerEnhance, layoutBannerRestyle, lottieBanner, lottieBannerRestyle, nativeAdView, rvServices,
                                                                                                                                                    toolsView, txtCleanFirst, txtCleanFirstRestyle, vAddPhoto, vLogoAnime, vLogoRestyle, viewDivider, viewStubTutorial);
                                                                                                                                            // setContentView runs only after the whole binding
                                                                                                                                            // exists, so a missing view throws before anything
                                                                                                                                            // is shown.
                                                                                                                                            setContentView(root);
                                                                                                                                            Bundle launchBundle = new Bundle();
                                                                                                                                            // Creates the shared FirebaseAnalytics on first use
                                                                                                                                            // with double-checked locking. The unlocked check
                                                                                                                                            // skips the lock once the instance exists; the
                                                                                                                                            // second check inside AnalyticsHolder.lock stops two
                                                                                                                                            // threads that both saw null from each creating one.
                                                                                                                                            // checkNotDeleted throws if the default FirebaseApp
                                                                                                                                            // has been deleted. handleHomeAction repeats this
                                                                                                                                            // same block for each logged type.
                                                                                                                                            if (AnalyticsHolder.analytics == null) {
                                                                                                                                                synchronized (AnalyticsHolder.lock) {
                                                                                                                                                    if (AnalyticsHolder.analytics == null) {
                                                                                                                                                        FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                                                                                                                                        firebaseApp.checkNotDeleted();
                                                                                                                                                        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                                                                                                                                            // The launch event carries an empty bundle, so it
                                                                                                                                            // records only that onCreate reached this point. An
                                                                                                                                            // activity recreated after a configuration change
                                                                                                                                            // logs it again.
                                                                                                                                            analytics.logEvent("HOMEPAGE_LAUNCH", launchBundle);

                                                                                                                                            Window window = getWindow();
                                                                                                                                            // FLAG_TRANSLUCENT_STATUS is cleared. The flag
                                                                                                                                            // added is
                                                                                                                                            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
                                                                                                                                            // setStatusBarColor needs in order to take effect.
                                                                                                                                            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN plus
                                                                                                                                            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR: content is laid
                                                                                                                                            // out under the status bar and the bar's icons are
                                                                                                                                            // drawn dark, and the bar itself is fully
                                                                                                                                            // transparent.
                                                                                                                                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                                                                                                                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                                                                                                                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                                                                                                                            window.setStatusBarColor(Color.TRANSPARENT);
                                                                                                                                            // One BannerOutlineProvider instance serves both
                                                                                                                                            // Lottie banners. setClipToOutline is what makes the
                                                                                                                                            // outline clip their drawing; an outline provider on
                                                                                                                                            // its own only shapes the shadow.
                                                                                                                                            BannerOutlineProvider bannerOutlineProvider = new BannerOutlineProvider(this);
                                                                                                                                            this.binding.lottieBanner.setOutlineProvider(bannerOutlineProvider);
                                                                                                                                            this.binding.lottieBannerRestyle.setOutlineProvider(bannerOutlineProvider);
                                                                                                                                            this.binding.lottieBanner.setClipToOutline(true);
                                                                                                                                            this.binding.lottieBannerRestyle.setClipToOutline(true);

                                                                                                                                            TextView enhanceSubtitle = this.binding.txtCleanFirst;
                                                                                                                                            // The icon size comes from the enhance subtitle's
                                                                                                                                            // line height, read before the new text is set, so
                                                                                                                                            // it follows that TextView's current font and line
                                                                                                                                            // spacing.
                                                                                                                                            int lineHeight = enhanceSubtitle.getLineHeight();
                                                                                                                                            String subtitle = getString(R.string.home_subtitle_enhance_images);
                                                                                                                                            String aiLogo = getString(R.string.ai_logo);
                                                                                                                                            // The AI logo text is replaced by the icon, sized to the line height
                                                                                                                                            int indexOf = StringsKt.split(subtitle, new String[]{aiLogo}, false, 0).get(0).length();
                                                                                                                                            int endIndex = aiLogo.length() + indexOf;
                                                                                                                                            SpannableString spannable = new SpannableString(subtitle);
                                                                                                                                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_ai);
                                                                                                                                            // The bounds form a square of lineHeight on both
                                                                                                                                            // axes. ImageSpan draws the drawable at its bounds,
                                                                                                                                            // and a drawable fresh from getDrawable has
                                                                                                                                            // zero-size bounds, so without this call the icon
                                                                                                                                            // would not appear. SPAN_EXCLUSIVE_EXCLUSIVE keeps
                                                                                                                                            // text inserted at either edge out of the span.
                                                                                                                                            drawable.setBounds(0, 0, lineHeight, lineHeight);
                                                                                                                                            try {
                                                                                                                                                // A failure is
                                                                                                                                                // passed to ResultKt.createFailure and is not
                                                                                                                                                // rethrown, so setText below still runs.
                                                                                                                                                spannable.setSpan(new ImageSpan(drawable), indexOf, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                                                                                            } catch (Throwable failure) {
                                                                                                                                                ResultKt.createFailure(failure);
                                                                                                                                            }
                                                                                                                                            enhanceSubtitle.setText(spannable);
                                                                                                                                            // The restyle subtitle is set as plain text, without
                                                                                                                                            // an icon span.
                                                                                                                                            this.binding.txtCleanFirstRestyle.setText(getString(R.string.home_subtitle_remove_background_images));

                                                                                                                                            // The restyle
                                                                                                                                            // layout follows the "remove_background" banner key
                                                                                                                                            // and the enhance layout follows "enhance_image";
                                                                                                                                            // any other key in banners has no effect here.
                                                                                                                                            View restyleBannerView = this.binding.layoutBannerRestyle;
                                                                                                                                            RemoteConfig config = RemoteConfig.INSTANCE;
                                                                                                                                            // Both banners use GONE rather than INVISIBLE, so a
                                                                                                                                            // banner left out of the config also gives up its
                                                                                                                                            // space in the layout.
                                                                                                                                            restyleBannerView.setVisibility(config.getHomeConfig().banners
                                                                                                                                                    .contains("remove_background") ? View.VISIBLE : View.GONE);
                                                                                                                                            View enhanceBannerView = this.binding.layoutBannerEnhance;
                                                                                                                                            enhanceBannerView.setVisibility(config.getHomeConfig().banners
                                                                                                                                                    .contains("enhance_image") ? View.VISIBLE : View.GONE);

                                                                                                                                            // Services without duplicate ids, at most 4
                                                                                                                                            Iterable services = config.getHomeConfig().services;
                                                                                                                                            HashSet seen = new HashSet<>();
                                                                                                                                            ArrayList distinctServices = new ArrayList<>();
                                                                                                                                            for (Object service : services) {
                                                                                                                                                // HashSet.add returns false for an id already seen,
                                                                                                                                                // so only the first item with each id is kept and
                                                                                                                                                // the configured order is preserved. For ids a, b,
                                                                                                                                                // a, c, d, e, the distinct list is a, b, c, d, e,
                                                                                                                                                // and take(4) leaves a, b, c, d. The cast assumes
                                                                                                                                                // each entry of services is a ServiceItem; any other
                                                                                                                                                // type throws ClassCastException.
                                                                                                                                                if (seen.add(((ServiceItem) service).id)) {
                                                                                                                                                    distinctServices.add(service);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            List serviceList = CollectionsKt.take(distinctServices, 4);
                                                                                                                                            EpoxyRecyclerView servicesRecyclerView = this.binding.rvServices;
                                                                                                                                            // The column count equals the number of services,
                                                                                                                                            // from 1 to 4; an empty list keeps one column, as
                                                                                                                                            // GridLayoutManager rejects a span count of 0.
                                                                                                                                            int spanCount = Math.max(Integer.min(serviceList.size(), 4), 1);
                                                                                                                                            // With three distinct services, spanCount is 3. With
                                                                                                                                            // six distinct services configured, take has already
                                                                                                                                            // cut the list to four, so spanCount is 4.
                                                                                                                                            servicesRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
                                                                                                                                            // ServiceListController receives the already trimmed
                                                                                                                                            // list, so it gets no repeated ids and at most four
                                                                                                                                            // services.
                                                                                                                                            this.binding.rvServices.withModels(new ServiceListController(serviceList, this));
                                                                                                                                            View dividerView = this.binding.viewDivider;
                                                                                                                                            // The divider depends on the exact count: with 2
                                                                                                                                            // services it is VISIBLE, and with 0, 1, 3 or 4 it
                                                                                                                                            // is GONE.
                                                                                                                                            dividerView.setVisibility(serviceList.size() == 2 ? View.VISIBLE : View.GONE);

                                                                                                                                            // Tools without duplicate ids, at most 5
                                                                                                                                            Iterable tools = RemoteConfig.INSTANCE.getHomeConfig().tools;
                                                                                                                                            HashSet seenTools = new HashSet<>();
                                                                                                                                            ArrayList distinctTools = new ArrayList<>();
                                                                                                                                            for (Object tool : tools) {
                                                                                                                                                // Tools use the same first-wins filtering as
                                                                                                                                                // services but are cut to five. For tool ids x, y,
                                                                                                                                                // x, z, the list becomes x, y, z.
                                                                                                                                                if (seenTools.add(((ServiceItem) tool).id)) {
                                                                                                                                                    distinctTools.add(tool);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            List toolList = CollectionsKt.take(distinctTools, 5);
                                                                                                                                            // This RecyclerView lives inside
                                                                                                                                            // BottomSheetToolsView and is not part of
                                                                                                                                            // HomeBinding, so it is found with findViewById and
                                                                                                                                            // may be null. In that case no layout manager or
                                                                                                                                            // models are set and the sheet lists no tools.
                                                                                                                                            // Unlike the services grid, this grid has a fixed
                                                                                                                                            // six columns whatever the number of tools.
                                                                                                                                            EpoxyRecyclerView toolsRecyclerView = (EpoxyRecyclerView) this.binding.toolsView.findViewById(R.id.rvServicesBottomSheet);
                                                                                                                                            if (toolsRecyclerView != null) {
                                                                                                                                                toolsRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
                                                                                                                                                toolsRecyclerView.withModels(new ToolListController(toolList, this));
                                                                                                                                            }
                                                                                                                                            this.binding.vAddPhoto.setOnClickListener(new app.handlers.ActionClickListener(this, 5));
                                                                                                                                            this.binding.lottieBanner.setOnClickListener(new MixedClickListener(this, 5));

                                                                                                                                            // Subscribes directly through subscribeActual. A
                                                                                                                                            // NullPointerException passes through unchanged. Any
                                                                                                                                            // other throwable goes to Exceptions.throwIfFatal,
                                                                                                                                            // then to RxJavaPlugins.onError, and is rethrown
                                                                                                                                            // wrapped in a NullPointerException, so only that
                                                                                                                                            // type leaves this step. Errors sent down the stream
                                                                                                                                            // go to ReferrerConnection, and completion and
                                                                                                                                            // subscription use the no-op handlers.
                                                                                                                                            Observable observable = getPresenter().events;
                                                                                                                                            HomeEventConsumer onNext = new HomeEventConsumer(this);
                                                                                                                                            ReferrerConnection onError = ReferrerConnection.INSTANCE;
                                                                                                                                            Action onComplete = Functions.EMPTY_ACTION;
                                                                                                                                            Consumer onSubscribe = Functions.emptyConsumer();
                                                                                                                                            // The LambdaObserver is built with explicit
                                                                                                                                            // handlers, so the same object is both the
                                                                                                                                            // subscriber passed to subscribe and the Disposable
                                                                                                                                            // added to compositeDisposable below.
                                                                                                                                            // HomeEventConsumer receives each event together
                                                                                                                                            // with this activity.
                                                                                                                                            LambdaObserver subscriber = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
                                                                                                                                            try {
                                                                                                                                                observable.subscribe(subscriber);
                                                                                                                                            } catch (NullPointerException e) {
                                                                                                                                                throw e;
                                                                                                                                            } catch (Throwable e) {
                                                                                                                                                Exceptions.throwIfFatal(e);
                                                                                                                                                RxJavaPlugins.onError(e);
                                                                                                                                                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                                                                                                                                                npe.initCause(e);
                                                                                                                                                throw npe;
                                                                                                                                            }
                                                                                                                                            CompositeDisposable disposables = this.compositeDisposable;
                                                                                                                                            // Keeps the subscription, or disposes it when the container is already disposed
                                                                                                                                            addSubscription:
                                                                                                                                            {
                                                                                                                                                // The check outside the lock avoids synchronizing
                                                                                                                                                // once the container is disposed. The recheck inside
                                                                                                                                                // is needed because dispose can run between the two
                                                                                                                                                // checks. A successful add leaves the labeled block,
                                                                                                                                                // which skips the dispose call.
                                                                                                                                                if (!disposables.isDisposed()) {
                                                                                                                                                    synchronized (disposables) {
                                                                                                                                                        if (!disposables.isDisposed()) {
                                                                                                                                                            disposables.add(subscriber);
                                                                                                                                                            break addSubscription;
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // Reached only when the container was found
                                                                                                                                                // disposed. A subscription that cannot be tracked is
                                                                                                                                                // cancelled here instead of staying alive with a
                                                                                                                                                // reference to this activity.
                                                                                                                                                subscriber.dispose();
                                                                                                                                            }

                                                                                                                                            this.binding.ivProBadge.setOnClickListener(new ActionClickListener(this, 2));
                                                                                                                                            TextView proBadgeSetting = this.binding.ivProBadgeSetting;
                                                                                                                                            if (proBadgeSetting != null) {
                                                                                                                                                proBadgeSetting.setOnClickListener(new PremiumClickListener(this, 3));
                                                                                                                                            }
                                                                                                                                            this.binding.ivUnlockProBanner.setOnClickListener(new RetryClickListener(this, 3));
                                                                                                                                            this.binding.layoutBannerEnhance.setOnClickListener(new BannerClickListener(this, 1));
                                                                                                                                            this.binding.layoutBannerRestyle.setOnClickListener(new PromoClickListener(this, 2));
                                                                                                                                            // lifecycleScope is cancelled when this activity is
                                                                                                                                            // destroyed, so both collectors end with the screen.
                                                                                                                                            // Each collector is constructed with this activity.
                                                                                                                                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                                                                                                                    new ServiceStateCollector(this, null));
                                                                                                                                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                                                                                                                    new ToolStateCollector(this, null));
                                                                                                                                            this.binding.imgLogo.setOnClickListener(new SelectClickListener(this, 3));
                                                                                                                                            this.binding.ibMenu.setOnClickListener(new ViewClickDispatcher(this, 5));
                                                                                                                                            this.binding.btnEnhanceImage.setOnClickListener(new DelegateClickListener(this, 5));
                                                                                                                                            this.binding.btnRemoveObject.setOnClickListener(new ButtonClickListener(this, 5));
                                                                                                                                            this.binding.btnRestyle.setOnClickListener(new ExitClickListener(this, 3));
                                                                                                                                            this.binding.btnAnime.setOnClickListener(new ToolClickListener(this, 6));
                                                                                                                                            this.binding.toolsView.setCallback(new ToolsCallback(this));
                                                                                                                                            // Unlike the two launches above, the banner
                                                                                                                                            // collector is started through
                                                                                                                                            // LifecycleCollector.collectWhenStarted, with this
                                                                                                                                            // activity as the owner.
                                                                                                                                            LifecycleCollector.collectWhenStarted(this, new BannerStateCollector(this, null));
                                                                                                                                            HomePresenter presenter = getPresenter();
                                                                                                                                            Lifecycle lifecycle = getLifecycle();
                                                                                                                                            // The presenter's lifecycleObserver is registered on
                                                                                                                                            // this activity's lifecycle only after every view,
                                                                                                                                            // listener and collector has been set up.
                                                                                                                                            lifecycle.addObserver(presenter.lifecycleObserver);
                                                                                                                                            // loadData and then refresh are called last, after
                                                                                                                                            // the event observer, the three collectors and the
                                                                                                                                            // lifecycle observer are all in place.
                                                                                                                                            getPresenter().loadData();
                                                                                                                                            getPresenter().refresh();
                                                                                                                                            // This return is the only normal exit from onCreate,
                                                                                                                                            // and it skips both throws below.
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached when the banner binding was built but
                                                            // imgLogo or a later view is missing. Leaving the
                                                            // labeled block goes straight to the outer throw
                                                            // with missingId and skips the banner-specific
                                                            // throw.
                                                            break bindViews;
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached only when one of the four views inside
                                            // imgBanner is missing. getResourceName turns the id
                                            // into its package:type/name form for the message.
                                            String bannerMessage = "Missing required view with ID: ".concat(imgBanner.getResources().getResourceName(missingBannerId));
                                            throw new NullPointerException(bannerMessage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when one of the outer lookups returns null. The NullPointerException stops
        // onCreate before setContentView, so the screen is never shown with a partial binding.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroy() {
        // The static ad show counter is set to 0 and AppSession.isActive to false when the home
        // screen is destroyed. first_launch is written as false with apply, which queues the disk
        // write without blocking; all of this happens before super.onDestroy.
        AdsService.showCount = 0;
        AppSession.isActive = false;
        Context context = IxveLioApplication.instance;
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).apply();
        super.onDestroy();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter and reacts in the anonymous listener. A
     * permanent denial opens the explanation popup, an ordinary denial resets the add-photo
     * button's rotation, and a grant toggles the tools sheet. The listener reads binding, so this
     * method must not run before onCreate has set it.
     */
    public final void requestStoragePermission() {
        Dexter.withContext(this)
                .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A permanent denial means the system dialog will not be shown again, so
                        // the in-app popup is opened instead. An ordinary denial only calls
                        // resetRotation on the add-photo button.
                        if (response != null && response.isPermanentlyDenied()) {
                            HomeActivity.showPermissionPopup(HomeActivity.this);
                        } else {
                            RotationFloatingActionButton addPhotoButton = HomeActivity.this.binding.vAddPhoto;
                            if (addPhotoButton != null) {
                                addPhotoButton.resetRotation();
                            }
                        }
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        HomeActivity activity = HomeActivity.this;
                        View toolsView = activity.binding.toolsView;
                        // A grant toggles the sheet: if toolsView is VISIBLE it is closed with
                        // hide(), otherwise it is made visible and animated in. Boxing the result
                        // lets a null toolsView reach orFalse as null instead of being
                        // dereferenced.
                        if (BooleanUtils.orFalse(toolsView != null ? Boolean.valueOf(toolsView.getVisibility() == View.VISIBLE) : null)) {
                            BottomSheetToolsView tools = activity.binding.toolsView;
                            if (tools != null) {
                                tools.hide();
                            }
                        } else {
                            BottomSheetToolsView tools = activity.binding.toolsView;
                            if (tools != null) {
                                // The sheet is set VISIBLE before the animation so it takes part
                                // in layout. The check below then decides whether its size is
                                // already known or the start must wait for the next layout pass.
                                tools.setVisibility(View.VISIBLE);
                                // Animate right away once laid out, otherwise after the next layout pass
                                if (ViewCompat.isLaidOut(tools) && !tools.isLayoutRequested()) {
                                    ToolsAnimator animator = tools.animator;
                                    DecelerateInterpolator interpolator = ToolsAnimator.INTERPOLATOR;
                                    animator.animate(true, null);
                                } else {
                                    tools.addOnLayoutChangeListener(new ShowToolsOnLayoutListener(tools));
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // continuePermissionRequest lets the system dialog appear without an
                        // in-app rationale first. Dexter reports neither grant nor denial until
                        // the token is continued or cancelled.
                        if (token != null) {
                            token.continuePermissionRequest();
                        }
                    }
                }).check();
    }

    /**
     * Performs the same permission check as requestStoragePermission, but the result goes to
     * FeaturePermissionListener. That listener receives actionType and this activity;
     * handleHomeAction supplies codes 1 to 5.
     */
    public final void launchFeatureWithPermission(int actionType) {
        Dexter.withContext(this)
                .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new FeaturePermissionListener(actionType, this)).check();
    }

    /**
     * Maps a home action type to a permission-checked launch: remove_object uses code 1,
     * enhance_image 2, restyle 3, anime 4 and remove_background 5. Each type except
     * remove_background first logs its HOMEPAGE_CLICK_BUTTON event with an empty bundle, creating
     * the shared FirebaseAnalytics if needed under the same double-checked lock as onCreate. An
     * unknown type does nothing. A null type throws NullPointerException, because a Java switch on
     * a String calls hashCode on it.
     */
    public final void handleHomeAction(String type) {
        switch (type) {
            case "enhance_image": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_ENHANCE", bundle);
                launchFeatureWithPermission(2);
                break;
            }
            case "anime": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_ANIME", bundle);
                launchFeatureWithPermission(4);
                break;
            }
            case "remove_background":
                launchFeatureWithPermission(5);
                break;
            case "restyle": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_RESTYLE", bundle);
                launchFeatureWithPermission(3);
                break;
            }
            case "remove_object": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle);
                launchFeatureWithPermission(1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the add-photo tutorial over Home from viewStubTutorial and keeps its binding in
     * bannerBinding: the spotlight (EditorClickListener 6) and the dismiss button
     * (HomeClickListener 4) both end in hideBannerAndStatusBar. Shown once per screen.
     */
    public final void showTutorial() {
        if (this.bannerBinding == null) {
            // A ViewStub can be inflated only once, because inflate replaces the stub in its
            // parent; a second call would throw IllegalStateException, and the null check prevents
            // that. Both overlay click listeners are attached right after this single inflation,
            // so a repeated showTutorial call leaves them untouched.
            this.bannerBinding = FabContainerBinding.bind(this.binding.viewStubTutorial.inflate());
            this.bannerBinding.frameLayout.setOnClickListener(new EditorClickListener(this, 6));
            this.bannerBinding.button.setOnClickListener(new HomeClickListener(this, 4));
        }
    }

    /**
     * Hides the tutorial overlay if it was ever inflated, then has DimensionUtils set the status
     * bar color to transparent. If no overlay exists yet, only the status bar call has an effect,
     * so calling this before showTutorial does not throw.
     */
    public final void hideBannerAndStatusBar() {
        View view;
        FabContainerBinding fabContainerBinding = this.bannerBinding;
        if (fabContainerBinding != null) {
            view = fabContainerBinding.root;
        } else {
            view = null;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        DimensionUtils.setStatusBarColor(this, android.R.color.transparent, true);
    }
}
