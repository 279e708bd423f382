package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * Holds a nested NativeAdBinding for the ad slot, so the ad's views are reached through nativeAd.
 */
public final class MainScreenBinding {
    public final ConstraintLayout rootLayout;
    public final NativeAdBinding nativeAd;
    public final ImageButton imageButton;
    public final ImageView secondImage;
    public final ConstraintLayout firstContainer;
    public final LinearLayout linearLayout;
    public final EpoxyRecyclerView firstList;
    public final EpoxyRecyclerView secondList;
    public final TextView textView;

    /**
     * firstImage, secondContainer and toolbar are not stored. Note that imageButton comes after
     * firstImage in the parameters, while secondImage is kept.
     */
    public MainScreenBinding(ConstraintLayout rootLayout, NativeAdBinding nativeAd, ImageView firstImage,
            ImageButton imageButton, ImageView secondImage, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer, LinearLayout linearLayout, EpoxyRecyclerView firstList,
            EpoxyRecyclerView secondList, Toolbar toolbar, TextView textView) {
        this.rootLayout = rootLayout;
        this.nativeAd = nativeAd;
        this.imageButton = imageButton;
        this.secondImage = secondImage;
        this.firstContainer = firstContainer;
        this.linearLayout = linearLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.textView = textView;
    }
}
