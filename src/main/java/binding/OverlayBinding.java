/*
 * Keeps the root view of an overlay, its frame layout and two of its three text views as fields;
 * the root is typed as a plain View, so it can be any view type.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class OverlayBinding {
    public final View rootView;
    public final FrameLayout frameLayout;
    public final TextView firstText;
    public final TextView secondText;

    public OverlayBinding(View rootView, FrameLayout frameLayout, ImageView imageView, AppCompatImageView appCompatImage,
            TextView firstText, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
