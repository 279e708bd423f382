/*
 * Applies each animation frame's Float value as the alpha of the ProgressHolder's fadeView,
 * fadeGroup and secondFadeGroup, so all three fade together; any of them that is null is skipped.
 */
package app.handlers;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class ViewAlphaFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressHolder owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProgressHolder progressHolder = owner;
        // A null owner throws here, before the animated value is read.
        Objects.requireNonNull(progressHolder);
        Object animatedValue = valueAnimator.getAnimatedValue();
        // Unboxing throws ClassCastException if the animator does not yield Float values.
        float floatValue = (Float) animatedValue;
        View view = progressHolder.fadeView;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        ViewGroup viewGroup = progressHolder.fadeGroup;
        if (viewGroup != null) {
            viewGroup.setAlpha(floatValue);
        }
        ViewGroup viewGroup2 = progressHolder.secondFadeGroup;
        if (viewGroup2 != null) {
            viewGroup2.setAlpha(floatValue);
        }
    }

    public ViewAlphaFadeUpdateListener(ProgressHolder ownerRef) {
        this.owner = ownerRef;
    }
}
