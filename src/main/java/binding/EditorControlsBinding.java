/*
 * Gathers the views of an editor control layout into one object: a button, two ConstraintLayout
 * groups, a Lottie animation view, two linear layouts and a text. Each Group sets the visibility
 * of all the views it references together.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.slider.Slider;

public final class EditorControlsBinding {
    public final ConstraintLayout rootLayout;
    public final Button button;
    public final View aiTutorialView;
    public final View secondView;
    public final Group firstGroup;
    public final Group secondGroup;
    public final LottieAnimationView lottieView;
    public final LinearLayout firstLinearLayout;
    public final LinearLayout secondLinearLayout;
    public final TextView firstText;

    public EditorControlsBinding(ConstraintLayout rootLayout, Button button, ImageButton firstImageButton,
            ImageButton secondImageButton, View firstView, View secondView, Group firstGroup, Group secondGroup,
            AppCompatImageView appCompatImage, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
            ConstraintLayout firstInnerLayout, LottieAnimationView lottieView, ImageView fourthImage,
            LinearLayout firstLinearLayout, ImageView fifthImage, LinearLayout secondLinearLayout, Slider slider,
            TextView firstText, TextView secondText, ConstraintLayout secondInnerLayout) {
        // Only ten of the twenty-two arguments are kept; the image buttons, images, slider, second
        // text and inner layouts are not stored.
        this.rootLayout = rootLayout;
        this.button = button;
        // The first plain View argument is exposed as aiTutorialView, while the second keeps the
        // generic name secondView; both are plain View, so swapping them at a call site compiles
        // but changes which view aiTutorialView refers to.
        this.aiTutorialView = firstView;
        this.secondView = secondView;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.lottieView = lottieView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.firstText = firstText;
    }
}
