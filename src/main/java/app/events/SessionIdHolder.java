/*
 * Wraps an Android LogSessionId in a Holder so it can be carried and read back. The one-argument
 * constructor wraps a given id. The no-argument constructor leaves the holder null and requires
 * SDK_INT below 31, and on such an instance getLogSessionId fails on requireNonNull.
 */
package app.events;

import android.media.metrics.LogSessionId;

import java.util.Objects;

import support.Preconditions;
import util.Util;

public final class SessionIdHolder {
  // Below API 31 an empty instance is created, otherwise the default holder is loaded
  static {
    if (Util.SDK_INT < 31) new SessionIdHolder();
    else {
      Holder holder = Holder.NONE;
    }
  }

  public final Holder logSessionId;

  public SessionIdHolder(LogSessionId logSessionId) {
    Holder holder = new Holder(logSessionId);
    this.logSessionId = holder;
  }

  public LogSessionId getLogSessionId() {
    Holder holder = logSessionId;
    Objects.requireNonNull(holder);
    return holder.logSessionId;
  }

  public SessionIdHolder() {
    logSessionId = null;
    Preconditions.check(Util.SDK_INT < 31);
  }

  public static final class Holder {
    /**
     * LOG_SESSION_ID_NONE is an API 31 constant, and the static block above reads NONE only when
     * SDK_INT is 31 or higher.
     */
    public static final Holder NONE = new Holder(LogSessionId.LOG_SESSION_ID_NONE);
    public final LogSessionId logSessionId;

    public Holder(LogSessionId logSessionId) {
      this.logSessionId = logSessionId;
    }
  }
}
