/*
 * Register it with the view tree observer's addOnGlobalLayoutListener; layout passes with a zero
 * width or height are ignored, and the listener keeps waiting.
 */
package views;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

/**
 * One-shot layout listener: on the first layout pass where view has a non-zero measured size, it
 * removes itself and runs block on the view.
 */
public final class AfterMeasuredListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function1<View, ?> block;

    public AfterMeasuredListener(View view, Function1<View, ?> block) {
        this.view = view;
        this.block = block;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // Removed before block runs, so a layout pass triggered by block cannot run it a
            // second time.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            block.invoke(view);
        }
    }
}
