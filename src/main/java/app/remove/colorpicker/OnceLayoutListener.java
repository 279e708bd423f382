package app.remove.colorpicker;

import android.view.ViewTreeObserver;

// Removes itself on the first layout pass, then notifies the slide bar.
public final class OnceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final SlideBarBase view;

  public OnceLayoutListener(SlideBarBase slideBarBase) {
    this.view = slideBarBase;
  }

  @Override
  public void onGlobalLayout() {
    // Unregister before notifying, so onFirstLayout runs only once even if it triggers another
    // layout pass.
    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    view.onFirstLayout();
  }
}
