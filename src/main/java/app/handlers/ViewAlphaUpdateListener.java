/*
 * Same per-frame update as ViewAlphaFadeUpdateListener: the animator's Float value becomes the
 * alpha of fadeView, fadeGroup and secondFadeGroup, and any of them that is null is skipped.
 */
package app.handlers;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressHolder owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProgressHolder progressHolder = owner;
        Objects.requireNonNull(progressHolder);
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The value is read once per frame and applied unchanged to all three views.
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

    public ViewAlphaUpdateListener(ProgressHolder ownerRef) {
        this.owner = ownerRef;
    }
}
