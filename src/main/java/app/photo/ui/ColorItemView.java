/*
 * Card view that shows one color swatch. It inflates color_item_view into itself and binds the
 * image view and the two selection backgrounds. It only stores the color, color type, selected
 * flag and click listener that ColorItemModel.bind sets; ColorItemModel.handlePostBind reads them
 * back to draw the swatch and attach the listener. Reading color or colorType before it has been
 * set throws.
 */
package app.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import databinding.ColorItemViewBinding;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;

public final class ColorItemView extends CardView {
    public String color;
    public BackgroundOption.ColorOption colorType;
    public boolean itemSelected;
    public View.OnClickListener clickListener;
    public final ColorItemViewBinding binding;

    public ColorItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.color_item_view, this);
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that was not found; for example, if image_view is found but selected_bg1 is not,
        // the message names selected_bg1.
        int missingId = R.id.image_view;
        ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(this, R.id.image_view);
        if (imageView != null) {
            missingId = R.id.selected_bg1;
            View selectedBg1 = ViewBindings.findChildViewById(this, R.id.selected_bg1);
            if (selectedBg1 != null) {
                missingId = R.id.selected_bg2;
                View selectedBg2 = ViewBindings.findChildViewById(this, R.id.selected_bg2);
                if (selectedBg2 != null) {
                    // All three views were found, so the binding is built, and the card's
                    // elevation and corner radius are taken from dimension resources.
                    binding = new ColorItemViewBinding(this, imageView, selectedBg1, selectedBg2);
                    setCardElevation(getResources().getDimensionPixelSize(R.dimen.card_elevation_default));
                    setRadius(getResources().getDimensionPixelSize(R.dimen.margin_3));
                    return;
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final String getColor() {
        String value = color;
        if (value == null) {
            // A color that was never set throws UninitializedPropertyAccessException instead of
            // returning null.
            Intrinsics.throwUninitializedPropertyAccessException("color");
            throw null;
        }
        return value;
    }

    public final BackgroundOption.ColorOption getColorType() {
        BackgroundOption.ColorOption value = colorType;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorType");
            throw null;
        }
        return value;
    }

    public final void setClickListener(View.OnClickListener listener) {
        // Only stores the listener; it takes effect when ColorItemModel.handlePostBind passes it
        // to setOnClickListener.
        clickListener = listener;
    }

    public final void setColor(String color) {
        // Rejects null, so the color field is null only until the first call.
        Intrinsics.checkNotNullParameter(color, "<set-?>");
        this.color = color;
    }

    public final void setColorType(BackgroundOption.ColorOption colorType) {
        Intrinsics.checkNotNullParameter(colorType, "<set-?>");
        this.colorType = colorType;
    }

    public final void setItemSelected(boolean selected) {
        itemSelected = selected;
    }
}
