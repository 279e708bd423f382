/*
 * Stateless callback singletons, told apart only by kind, that act as a player listener event, a
 * switch handler and a JSON object reader. invoke reports an unexpected playback failure for kind
 * 0 and a processed seek for any other kind. d sets the codeless flag for kind 2, and for any
 * other kind starts ANR reporting and detection once when enabled. parse reads a report-file entry
 * from JSON no matter what the kind is.
 */
package app.dispatch;

import android.util.Base64;
import android.util.JsonReader;

import app.anr.AnrDetector;
import app.anr.AnrHandler;
import app.codeless.CodelessController;
import app.listeners.ListenerQueue;
import app.player.PlayerControl;
import app.report.ReportFile;
import app.reportjson.ReportJsonTransform;
import app.safety.CrashShield;
import app.sdk.SdkSettings;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TypedCallback implements ListenerQueue.Event, com.facebook.internal.e_2.a_2, ReportJsonTransform.ObjectReader {
   public static final TypedCallback PLAYER_ERROR = new TypedCallback(0);
   public static final TypedCallback SEEK_PROCESSED = new TypedCallback(1);
   public static final TypedCallback CODELESS_SWITCH = new TypedCallback(2);
   public static final TypedCallback ANR_SWITCH = new TypedCallback(3);
   public static final TypedCallback FILE_PARSER = new TypedCallback(4);
   public static final TypedCallback FALLBACK = new TypedCallback(5);
   public final int kind;

   public TypedCallback(int kind) {
      this.kind = kind;
   }

   @Override
   public Object parse(JsonReader reader) throws IOException {
      // Reads one JSON object, keeps filename and contents, and skips every other field, so field
      // order does not matter.
      reader.beginObject();
      String filename = null;
      byte[] contents = null;
      while(reader.hasNext()) {
         String name = reader.nextName();
         if (!name.equals("filename")) {
            if (!name.equals("contents")) {
               reader.skipValue();
               continue;
            }
            // contents is Base64-decoded without line wrapping, and an invalid string makes
            // Base64.decode throw IllegalArgumentException.
            contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
            Objects.requireNonNull(contents, "Null contents");
            continue;
         }
         filename = reader.nextString();
         Objects.requireNonNull(filename, "Null filename");
      }
      reader.endObject();

      // Collects the names of absent fields, so an object with neither field fails with "Missing
      // required properties: filename contents".
      String missing;
      if (filename == null) {
         missing = " filename";
      } else {
         missing = "";
      }
      if (contents == null) {
         missing = missing + " contents";
      }
      if (!missing.isEmpty()) {
         throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The report file is built with its third argument left null.
      return new ReportFile(filename, contents, null);
   }

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         ((PlayerControl.Listener) listener).onPlayerError(PlaybackFailure.forUnexpected(new PlaybackTimeout(1), 1003));
         return;
      default:
         ((PlayerControl.Listener) listener).onSeekProcessed();
         return;
      }
   }

   @Override
   public final void d(boolean isEnabled) {
      switch(this.kind) {
      case 2:
         // Kind 2 copies the switch state onto the codeless enabled flag, and each write is
         // guarded by CrashShield.
         if (isEnabled) {
            if (!CrashShield.isCrashing(CodelessController.class)) {
               try {
                  CodelessController.enabled.set(true);
               } catch (Throwable e) {
                  CrashShield.handle(e, CodelessController.class);
               }
            }
         } else {
            if (!CrashShield.isCrashing(CodelessController.class)) {
               try {
                  CodelessController.enabled.set(false);
               } catch (Throwable e) {
                  CrashShield.handle(e, CodelessController.class);
               }
            }
         }
         return;
      default:
         // For every kind other than 2 a false switch does nothing.
         if (isEnabled) {
            Class<AnrHandler> handlerClass = AnrHandler.class;
            // Runs under the AnrHandler class lock, and getAndSet makes start-up happen only once
            // even across repeated enables.
            synchronized (handlerClass) {
               if (!CrashShield.isCrashing(handlerClass)) {
                  try {
                     // only the first enable starts reporting and detection
                     if (!AnrHandler.started.getAndSet(true)) {
                        // Reports are sent only when automatic logging is on, but detection is
                        // scheduled either way.
                        if (SdkSettings.isAutoLogEnabled()) {
                           AnrHandler.sendReports();
                        }
                        if (!CrashShield.isCrashing(AnrDetector.class)) {
                           try {
                              // Detection runs at once and then every 500 milliseconds on the
                              // detector's scheduler.
                              AnrDetector.scheduler.scheduleAtFixedRate(AnrDetector.detectionTask, 0L, 500, TimeUnit.MILLISECONDS);
                           } catch (Throwable e) {
                              CrashShield.handle(e, AnrDetector.class);
                           }
                        }
                     }
                  } catch (Throwable e) {
                     CrashShield.handle(e, handlerClass);
                  }
               }
            }
         }
         return;
      }
   }
}
