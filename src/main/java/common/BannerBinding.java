/*
 * Gives typed access to the banner layout's root and its four children. The constructor only
 * stores what it is given, with no lookup or null check, and each field stays as set. HomeBinding
 * carries one as its imgBanner field rather than as a plain view.
 */
package common;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the banner included in activity_home as imgBanner (layout view_home_banner): the
 * banner image and its three feature rows.
 */
public final class BannerBinding {
    public final ConstraintLayout root;
    public final LinearLayout containerAutomatic;
    public final LinearLayout containerFree;
    public final LinearLayout containerQuality;
    public final ImageView imvBanner;

    public BannerBinding(ConstraintLayout root, LinearLayout containerAutomatic, LinearLayout containerFree,
            LinearLayout containerQuality, ImageView imvBanner) {
        this.root = root;
        this.containerAutomatic = containerAutomatic;
        this.containerFree = containerFree;
        this.containerQuality = containerQuality;
        this.imvBanner = imvBanner;
    }
}
