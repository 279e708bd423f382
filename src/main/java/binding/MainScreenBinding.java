/*
 * Exposes the views of a screen under the names its callers use: the back button, the toggle
 * image, the album panels, two Epoxy lists, the title and a nested native ad binding.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class MainScreenBinding {
    public final ConstraintLayout root;
    public final NativeAdBinding adView;
    public final ImageButton ibBack;
    public final ImageView ivToggle;
    public final ConstraintLayout layoutAlbum;
    public final LinearLayout layoutSelectedAlbum;
    public final EpoxyRecyclerView rvAlbum;
    public final EpoxyRecyclerView rvGallery;
    public final TextView tvTitle;

    public MainScreenBinding(ConstraintLayout rootLayout, NativeAdBinding nativeAd, ImageView firstImage,
            ImageButton imageButton, ImageView secondImage, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer, LinearLayout linearLayout, EpoxyRecyclerView firstList,
            EpoxyRecyclerView secondList, Toolbar toolbar, TextView textView) {
        // Arguments map by position, not by name: secondImage becomes ivToggle, firstContainer
        // layoutAlbum, linearLayout layoutSelectedAlbum, firstList rvAlbum and secondList
        // rvGallery. firstImage, secondContainer and the toolbar are not kept.
        this.root = rootLayout;
        this.adView = nativeAd;
        this.ibBack = imageButton;
        this.ivToggle = secondImage;
        this.layoutAlbum = firstContainer;
        this.layoutSelectedAlbum = linearLayout;
        this.rvAlbum = firstList;
        this.rvGallery = secondList;
        this.tvTitle = textView;
    }
}
