/*
 * Dispatches the crop screen's done click by kind. The target is cast to CropImageFragment, and
 * any other kind does nothing.
 */
package listeners;

import android.view.View;

import ixvelio.app.remove.screen.removebg.crop.CropImageFragment;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: CropImageFragment done button (crops image and mask by the crop view's rect).
 */
public final class DoneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DoneClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                CropImageFragment fragment = (CropImageFragment) target;
                // The rectangle is read from the crop view at click time, so it is the one the
                // user last set.
                fragment.getCropViewModel().crop(fragment.getBinding().cropImageView.getCropRect());
                break;
            }
        }
    }
}
