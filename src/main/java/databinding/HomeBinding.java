/*
 * Holds every view of the Home layout in its own final field, set once by the constructor and
 * never changed. The constructor only stores what it is given: it looks nothing up and checks
 * nothing, so correctness depends on the caller passing each view in parameter order, and any null
 * passed stays null. The included banner arrives as its own BannerBinding rather than as a plain
 * view, and root is the layout's top-level ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import common.BannerBinding;

import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.customview.UnlockProBannerView;

/**
 * Views of activity_home, bound by HomeActivity.onCreate in the order of the layout's ids. Holds
 * views strongly, so keep it only as long as the views live.
 */
public final class HomeBinding {
    public final ConstraintLayout root;
    public final FrameLayout btnAnime;
    public final FrameLayout btnEnhanceImage;
    public final FrameLayout btnRemoveObject;
    public final FrameLayout btnRestyle;
    public final FrameLayout containerBanner;
    public final View enhanceBtnAnchor;
    public final ImageButton ibMenu;
    /**
     * A nested binding, so the banner's children are reached through imgBanner's own fields rather
     * than through this class.
     */
    public final BannerBinding imgBanner;
    public final TextView imgLogo;
    public final TextView ivAnimeNewBadge;
    public final TextView ivProBadge;
    public final TextView ivProBadgeSetting;
    public final TextView ivRestyleNewBadge;
    public final UnlockProBannerView ivUnlockProBanner;
    public final ConstraintLayout layoutBannerEnhance;
    public final ConstraintLayout layoutBannerRestyle;
    public final LottieAnimationView lottieBanner;
    public final LottieAnimationView lottieBannerRestyle;
    public final NativeAdView nativeAdView;
    /**
     * Typed as EpoxyRecyclerView, so Epoxy models can be set on it without a cast.
     */
    public final EpoxyRecyclerView rvServices;
    public final BottomSheetToolsView toolsView;
    public final TextView txtCleanFirst;
    public final TextView txtCleanFirstRestyle;
    public final RotationFloatingActionButton vAddPhoto;
    public final ImageView vLogoAnime;
    public final ImageView vLogoRestyle;
    public final View viewDivider;
    /**
     * A ViewStub replaces itself with its layout when inflated. After that, this field still
     * points at the stub, which is no longer in the hierarchy, so use the view that inflate
     * returns.
     */
    public final ViewStub viewStubTutorial;

    /**
     * Parameters follow the field order. Two parameters of the same type in swapped places, such
     * as txtCleanFirst and txtCleanFirstRestyle, still compile but bind the wrong views.
     */
    public HomeBinding(ConstraintLayout root, FrameLayout btnAnime, FrameLayout btnEnhanceImage,
            FrameLayout btnRemoveObject, FrameLayout btnRestyle, FrameLayout containerBanner,
            View enhanceBtnAnchor, ImageButton ibMenu, BannerBinding imgBanner, TextView imgLogo,
            TextView ivAnimeNewBadge, TextView ivProBadge, TextView ivProBadgeSetting,
            TextView ivRestyleNewBadge, UnlockProBannerView ivUnlockProBanner,
            ConstraintLayout layoutBannerEnhance, ConstraintLayout layoutBannerRestyle,
            LottieAnimationView lottieBanner, LottieAnimationView lottieBannerRestyle,
            NativeAdView nativeAdView, EpoxyRecyclerView rvServices, BottomSheetToolsView toolsView,
            TextView txtCleanFirst, TextView txtCleanFirstRestyle, RotationFloatingActionButton vAddPhoto,
            ImageView vLogoAnime, ImageView vLogoRestyle, View viewDivider, ViewStub viewStubTutorial) {
        this.root = root;
        this.btnAnime = btnAnime;
        this.btnEnhanceImage = btnEnhanceImage;
        this.btnRemoveObject = btnRemoveObject;
        this.btnRestyle = btnRestyle;
        this.containerBanner = containerBanner;
        this.enhanceBtnAnchor = enhanceBtnAnchor;
        this.ibMenu = ibMenu;
        this.imgBanner = imgBanner;
        this.imgLogo = imgLogo;
        this.ivAnimeNewBadge = ivAnimeNewBadge;
        this.ivProBadge = ivProBadge;
        this.ivProBadgeSetting = ivProBadgeSetting;
        this.ivRestyleNewBadge = ivRestyleNewBadge;
        this.ivUnlockProBanner = ivUnlockProBanner;
        this.layoutBannerEnhance = layoutBannerEnhance;
        this.layoutBannerRestyle = layoutBannerRestyle;
        this.lottieBanner = lottieBanner;
        this.lottieBannerRestyle = lottieBannerRestyle;
        this.nativeAdView = nativeAdView;
        this.rvServices = rvServices;
        this.toolsView = toolsView;
        this.txtCleanFirst = txtCleanFirst;
        this.txtCleanFirstRestyle = txtCleanFirstRestyle;
        this.vAddPhoto = vAddPhoto;
        this.vLogoAnime = vLogoAnime;
        this.vLogoRestyle = vLogoRestyle;
        this.viewDivider = viewDivider;
        this.viewStubTutorial = viewStubTutorial;
    }
}
