/*
 * Keeps the LinearLayout root of a result panel together with its image button, two
 * ConstraintLayout containers, a plain view and one text.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ResultPanelBinding {
    public final LinearLayout rootLayout;
    public final ImageButton imageButton;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final View view;
    public final TextView secondText;

    public ResultPanelBinding(LinearLayout rootLayout, ImageButton imageButton, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer, ImageView firstImage, ImageView secondImage, View view,
            TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
            TextView sixthText, TextView seventhText) {
        // Of the seven TextView arguments only the second is kept, as secondText; the two images
        // and the other six texts are not stored. Callers must pass the texts in order for
        // secondText to hold the intended view.
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.view = view;
        this.secondText = secondText;
    }
}
