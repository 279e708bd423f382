/*
 * Holds direct references to the views of activity_anime_result so callers need no lookups.
 * inflate builds the layout without a parent and passes it to bind. bind looks up each required
 * view by id in a fixed order, with one nested check per view, and creates the binding only when
 * all are found. The share bar gets its own LayoutAnimeResultShareBinding, built from the view
 * found for it.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * Views of activity_anime_result: header (back, title, refresh and the tooltip anchor), the result
 * models, the image/video switch, the share bar, and the block view with the retry button over
 * everything.
 */
public final class ActivityAnimeResultBinding implements ViewBinding {
    public final FrameLayout root;
    public final View anchor;
    public final View blockView;
    public final AppCompatButton btnRetry;
    public final TextView imageOnly;
    public final ImageView imgBack;
    public final LayoutAnimeResultShareBinding layoutAnimeResultShare;
    public final LinearLayout layoutResultModels;
    public final ImageView refresh;
    public final TextView title;
    public final TextView videoEffect;

    public ActivityAnimeResultBinding(FrameLayout root, View anchor, View blockView, AppCompatButton btnRetry,
            TextView imageOnly, ImageView imgBack, LayoutAnimeResultShareBinding layoutAnimeResultShare,
            LinearLayout layoutResultModels, ImageView refresh, TextView title, TextView videoEffect) {
        this.root = root;
        this.anchor = anchor;
        this.blockView = blockView;
        this.btnRetry = btnRetry;
        this.imageOnly = imageOnly;
        this.imgBack = imgBack;
        this.layoutAnimeResultShare = layoutAnimeResultShare;
        this.layoutResultModels = layoutResultModels;
        this.refresh = refresh;
        this.title = title;
        this.videoEffect = videoEffect;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityAnimeResultBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, and its XML layout
        // params are not applied. The caller attaches it, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_anime_result, null, false));
    }

    /**
     * ViewBindings.findChildViewById searches the views below rootView and never matches rootView
     * itself.
     */
    public static ActivityAnimeResultBinding bind(View rootView) {
        // id always holds the id being looked up. When a lookup returns null, the code after the
        // nested checks therefore names exactly the missing view.
        int id = R.id.anchor;
        View anchor = ViewBindings.findChildViewById(rootView, id);
        if (anchor != null) {
            id = R.id.block_view;
            View blockView = ViewBindings.findChildViewById(rootView, id);
            if (blockView != null) {
                id = R.id.btn_retry;
                AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
                if (btnRetry != null) {
                    id = R.id.image_only;
                    TextView imageOnly = ViewBindings.findChildViewById(rootView, id);
                    if (imageOnly != null) {
                        id = R.id.img_back;
                        ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
                        if (imgBack != null) {
                            id = R.id.layout_anime_result_share;
                            View share = ViewBindings.findChildViewById(rootView, id);
                            if (share != null) {
                                // The view found for the share bar becomes the root of that
                                // layout's own binding.
                                LayoutAnimeResultShareBinding layoutAnimeResultShare = LayoutAnimeResultShareBinding.bind(share);
                                id = R.id.layout_result_models;
                                LinearLayout layoutResultModels = ViewBindings.findChildViewById(rootView, id);
                                if (layoutResultModels != null) {
                                    id = R.id.refresh;
                                    ImageView refresh = ViewBindings.findChildViewById(rootView, id);
                                    if (refresh != null) {
                                        id = R.id.title;
                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            id = R.id.video_effect;
                                            TextView videoEffect = ViewBindings.findChildViewById(rootView, id);
                                            if (videoEffect != null) {
                                                // The cast requires the layout's root to be a
                                                // FrameLayout; any other root throws
                                                // ClassCastException here.
                                                return new ActivityAnimeResultBinding((FrameLayout) rootView, anchor,
                                                        blockView, btnRetry, imageOnly, imgBack, layoutAnimeResultShare,
                                                        layoutResultModels, refresh, title, videoEffect);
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
        // Reached only when a lookup returned null. getResourceName gives the full name, such as
        // ixvelio.app.remove:id/btn_retry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view fails here, at bind time, instead of at the first
        // use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
