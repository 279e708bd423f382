/*
 * Forwards each animation frame's value to ProgressHolder.updateAnimationProgress; the cast throws
 * ClassCastException unless the animator yields Float values, as ValueAnimator.ofFloat does.
 */
package app.handlers;

import android.animation.ValueAnimator;

import java.util.Objects;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressHolder owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProgressHolder progressHolder = owner;
        Objects.requireNonNull(progressHolder);
        Object animatedValue = valueAnimator.getAnimatedValue();
        progressHolder.updateAnimationProgress((Float) animatedValue);
    }

    public ValueUpdateListener(ProgressHolder ownerRef) {
        this.owner = ownerRef;
    }
}
