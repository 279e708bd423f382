/*
 * Binds the share row of the anime result: bind looks up the save view and the four share views
 * under a given root, in a fixed order, and wraps them together with the root, which must be a
 * LinearLayout. The fields are final, so one binding always points at the same views.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * Views of layout_anime_result_share: the save button and the share targets.
 */
public final class LayoutAnimeResultShareBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView save;
    public final ImageView shareFacebook;
    public final ImageView shareInstagram;
    public final ImageView shareMore;
    public final ImageView shareTitok;

    public LayoutAnimeResultShareBinding(LinearLayout root, ImageView save, ImageView shareFacebook,
            ImageView shareInstagram, ImageView shareMore, ImageView shareTitok) {
        this.root = root;
        this.save = save;
        this.shareFacebook = shareFacebook;
        this.shareInstagram = shareInstagram;
        this.shareMore = shareMore;
        this.shareTitok = shareTitok;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Each lookup runs only if the one before found its view, so id always holds the first id that
     * came back null; for example, with share_instagram absent the chain stops there and the error
     * names share_instagram. A root that is not a LinearLayout fails at the cast instead.
     */
    public static LayoutAnimeResultShareBinding bind(View rootView) {
        int id = R.id.save;
        ImageView save = ViewBindings.findChildViewById(rootView, id);
        if (save != null) {
            id = R.id.share_facebook;
            ImageView shareFacebook = ViewBindings.findChildViewById(rootView, id);
            if (shareFacebook != null) {
                id = R.id.share_instagram;
                ImageView shareInstagram = ViewBindings.findChildViewById(rootView, id);
                if (shareInstagram != null) {
                    id = R.id.share_more;
                    ImageView shareMore = ViewBindings.findChildViewById(rootView, id);
                    if (shareMore != null) {
                        id = R.id.share_titok;
                        ImageView shareTitok = ViewBindings.findChildViewById(rootView, id);
                        if (shareTitok != null) {
                            return new LayoutAnimeResultShareBinding((LinearLayout) rootView, save, shareFacebook,
                                    shareInstagram, shareMore, shareTitok);
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
