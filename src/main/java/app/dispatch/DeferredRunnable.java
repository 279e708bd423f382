/*
 * Runnable that performs a DeferredAction for kind 0, or for any other kind updates a ToggleState
 * target.
 */
package app.dispatch;

import app.flags.ToggleState;

public final class DeferredRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public DeferredRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((DeferredAction)this.target).perform();
         return;
      default:
         ToggleState state = (ToggleState)this.target;
         boolean enabled = state.enabled;
         // The expression reduces to enabled && !suspended: a suspended toggle is switched off,
         // otherwise the flag is left unchanged.
         state.enabled = (!enabled || !state.suspended) && enabled;
         return;
      }
   }
}
