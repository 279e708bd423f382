/*
 * Binds the premium purchase screen and implements ViewBinding. The constructor stores all
 * twenty-three views unchanged. The screen holds two alternative states, a plan picker and a
 * purchased summary, each gathered under its own ConstraintLayout Group so that one visibility
 * change shows or hides a whole state. The pager, its indicator and the subscription list are held
 * separately, and keeping them filled and in sync is the caller's job.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of activity_premium_purchase, bound by PremiumPlanActivity.
 */
public final class PremiumPurchaseBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot, so callers can reach the root either way.
     */
    public final CoordinatorLayout rootView;
    /**
     * The pager and backdropSliderIndicator are independent views, so moving the indicator when
     * the page changes has to be wired outside this class.
     */
    public final ViewPager2 backdropPager;
    public final LinearLayout backdropSliderIndicator;
    public final AppCompatButton btnSubscribe;
    /**
     * A ConstraintLayout Group applies a visibility change to every view it references. Setting
     * groupPlan to GONE hides all the plan views at once, and groupPurchased works the same way
     * for the purchased state.
     */
    public final Group groupPlan;
    public final Group groupPurchased;
    public final AppCompatImageButton ibClose;
    public final AppCompatImageView ivCheck1Icon;
    public final ImageView ivDiamondLogo;
    public final ImageView ivProLogo;
    public final LinearLayout layoutPremiumContent;
    public final LinearLayout layoutPremiumContent2;
    public final LinearLayout layoutPremiumContent3;
    /**
     * A plain RecyclerView, unlike the Epoxy lists on other screens, so it needs an ordinary
     * adapter and layout manager supplied by the caller.
     */
    public final RecyclerView rvSubscription;
    public final NestedScrollView scrollView;
    public final TextView tvCurrentSubscription;
    public final TextView tvDivider;
    public final TextView tvNextBillingDate;
    public final TextView tvPremiumTitle;
    public final TextView tvPurchaseGuideline;
    public final TextView tvSubscriptionAction;
    public final TextView tvTermAndPolicy;
    public final TextView tvUnlockedProMessage;

    /**
     * The argument order matches the field order one for one, and nothing is dropped or renamed.
     */
    public PremiumPurchaseBinding(CoordinatorLayout rootView, ViewPager2 backdropPager,
            LinearLayout backdropSliderIndicator, AppCompatButton btnSubscribe, Group groupPlan,
            Group groupPurchased, AppCompatImageButton ibClose, AppCompatImageView ivCheck1Icon,
            ImageView ivDiamondLogo, ImageView ivProLogo, LinearLayout layoutPremiumContent,
            LinearLayout layoutPremiumContent2, LinearLayout layoutPremiumContent3,
            RecyclerView rvSubscription, NestedScrollView scrollView, TextView tvCurrentSubscription,
            TextView tvDivider, TextView tvNextBillingDate, TextView tvPremiumTitle,
            TextView tvPurchaseGuideline, TextView tvSubscriptionAction, TextView tvTermAndPolicy,
            TextView tvUnlockedProMessage) {
        this.rootView = rootView;
        this.backdropPager = backdropPager;
        this.backdropSliderIndicator = backdropSliderIndicator;
        this.btnSubscribe = btnSubscribe;
        this.groupPlan = groupPlan;
        this.groupPurchased = groupPurchased;
        this.ibClose = ibClose;
        this.ivCheck1Icon = ivCheck1Icon;
        this.ivDiamondLogo = ivDiamondLogo;
        this.ivProLogo = ivProLogo;
        this.layoutPremiumContent = layoutPremiumContent;
        this.layoutPremiumContent2 = layoutPremiumContent2;
        this.layoutPremiumContent3 = layoutPremiumContent3;
        this.rvSubscription = rvSubscription;
        this.scrollView = scrollView;
        this.tvCurrentSubscription = tvCurrentSubscription;
        this.tvDivider = tvDivider;
        this.tvNextBillingDate = tvNextBillingDate;
        this.tvPremiumTitle = tvPremiumTitle;
        this.tvPurchaseGuideline = tvPurchaseGuideline;
        this.tvSubscriptionAction = tvSubscriptionAction;
        this.tvTermAndPolicy = tvTermAndPolicy;
        this.tvUnlockedProMessage = tvUnlockedProMessage;
    }

    /**
     * The narrowed return type satisfies ViewBinding's View return while sparing callers a cast to
     * CoordinatorLayout.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
