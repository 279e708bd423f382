/*
 * The view system calls getOutline whenever a banner's outline is needed, for example after a size
 * change. The rounded rectangle always spans the view's current width and height.
 */
package homepage;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Rounds the corners of Home's animated banners (R.dimen.home_banner_corner_radius); HomeActivity
 * clips the banners to this outline.
 */
public final class BannerOutlineProvider extends ViewOutlineProvider {
    public final HomeActivity activity;

    public BannerOutlineProvider(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // getDimension gives the radius in pixels, read again on every call.
        float radius = activity.getResources().getDimension(R.dimen.home_banner_corner_radius);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
