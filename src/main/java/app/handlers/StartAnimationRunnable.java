/*
 * Starts the given ProgressHolder's delayedAnimator each time it is run; it holds no other state.
 */
package app.handlers;

public final class StartAnimationRunnable implements Runnable {

    public final ProgressHolder owner;

    @Override
    public final void run() {
        owner.delayedAnimator.start();
    }

    public StartAnimationRunnable(ProgressHolder ownerRef) {
        this.owner = ownerRef;
    }
}
