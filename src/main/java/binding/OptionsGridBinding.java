/*
 * Wraps an options grid rooted in a LinearLayout and keeps only the root and one AppCompatButton
 * as fields.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.imageview.ShapeableImageView;

public final class OptionsGridBinding {
    public final LinearLayout rootLayout;
    public final AppCompatButton button;

    public OptionsGridBinding(LinearLayout rootLayout, ShapeableImageView firstShapedImage,
            ShapeableImageView secondShapedImage, ShapeableImageView thirdShapedImage,
            ShapeableImageView fourthShapedImage, AppCompatButton button, ShapeableImageView fifthShapedImage,
            ShapeableImageView sixthShapedImage, ShapeableImageView seventhShapedImage,
            ShapeableImageView eighthShapedImage, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
            ImageView fourthImage, ImageView fifthImage, ImageView sixthImage, ImageView seventhImage,
            ImageView eighthImage) {
        // The eight ShapeableImageViews and eight ImageViews are not stored. The button is the
        // sixth argument, between the fourth and fifth shaped images, so callers must pass it in
        // that slot.
        this.rootLayout = rootLayout;
        this.button = button;
    }
}
