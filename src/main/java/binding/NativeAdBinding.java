/*
 * Binds a native ad layout whose root is a NativeAdView. bind casts the root, finds six children
 * by id, throws naming the first missing one, and builds the binding. The binding keeps the
 * call-to-action button, the content group, the icon, and the headline and body texts.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

public final class NativeAdBinding {
    public final NativeAdView root;
    public final AppCompatButton btnCallToAction;
    public final Group groupContent;
    public final ShapeableImageView ivIcon;
    public final TextView tvBody;
    public final TextView tvHeadline;

    /**
     * bind passes the same object as rootView and nativeAdView, and only rootView is stored, as
     * root; the tvAd text is found but not kept.
     */
    public NativeAdBinding(NativeAdView rootView, NativeAdView nativeAdView, AppCompatButton btnAction, Group groupContent, ShapeableImageView imvIcon, TextView tvAd, TextView tvBody, TextView tvHeadline) {
        this.root = rootView;
        this.btnCallToAction = btnAction;
        this.groupContent = groupContent;
        this.ivIcon = imvIcon;
        this.tvBody = tvBody;
        this.tvHeadline = tvHeadline;
    }

    public static NativeAdBinding bind(View view) {
        // The cast runs before any lookup, so a view that is not a NativeAdView throws
        // ClassCastException rather than the missing-view NullPointerException.
        NativeAdView nativeAdView = (NativeAdView) view;
        // id always holds the id being looked up, so a failure reports the first missing child in
        // this order: btnAction, groupContent, imvIcon, tvAd, tvBody, tvHeadline.
        int id = R.id.btnAction;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, R.id.btnAction);
        if (appCompatButton != null) {
            id = R.id.groupContent;
            Group group = ViewBindings.findChildViewById(view, R.id.groupContent);
            if (group != null) {
                id = R.id.imvIcon;
                ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(view, R.id.imvIcon);
                if (shapeableImageView != null) {
                    id = R.id.tvAd;
                    TextView adText = ViewBindings.findChildViewById(view, R.id.tvAd);
                    if (adText != null) {
                        id = R.id.tvBody;
                        TextView bodyText = ViewBindings.findChildViewById(view, R.id.tvBody);
                        if (bodyText != null) {
                            id = R.id.tvHeadline;
                            TextView headlineText = ViewBindings.findChildViewById(view, R.id.tvHeadline);
                            if (headlineText != null) {
                                // Arguments follow the constructor's order, with the headline
                                // last; bodyText and headlineText are both TextView, so swapping
                                // them here would still compile and would swap the two fields.
                                return new NativeAdBinding(nativeAdView, nativeAdView, appCompatButton, group, shapeableImageView, adText, bodyText, headlineText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
