/*
 * Wraps one object that is used either as media info for a listener event or as the config manager
 * for a success callback. Which cast applies depends on the method called, so the wrong pairing
 * throws ClassCastException.
 */
package app.dispatch;

import app.listeners.ListenerQueue;
import app.player.MediaInfo;
import app.player.PlayerControl;
import app.tasks.SuccessListener;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class ConfigCallback implements ListenerQueue.Event, SuccessListener {
   public final Object kind;

   public ConfigCallback(Object target) {
      this.kind = target;
   }

   @Override
   public final void invoke(Object listener) {
      MediaInfo info = (MediaInfo)this.kind;
      ((PlayerControl.Listener)listener).onMediaInfoChanged(info);
   }

   @Override
   public final void onSuccess(Object value) {
      RemoteConfigManager.a((RemoteConfigManager)this.kind, (Boolean)value);
   }
}
