/*
 * Holds one target and an integer kind, and acts as a different callback depending on which
 * interface method is called: a codec scorer over a track format, a cue event for a player
 * listener, a task continuation that copies a finished task onto a completion source, and an
 * activity-result handler. Each method casts target to the type it expects, so the target must
 * match the use it is built for. onActivityResult also branches on kind: 2, 5, or any other value.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import app.codec.CodecInfo;
import app.codec.CodecSelector;
import app.listeners.ListenerQueue;
import app.player.PlayerControl;
import app.player.TrackFormat;
import app.subtitles.CueSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;

import binding.EnhanceBinding;

import com.canhub.cropper.CropImageActivity;

import java.util.Objects;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.restyle.RestyleActivity;

public final class ActivityResultCallback implements ListenerQueue.Event, CodecSelector.Scorer, androidx.activity.result.ActivityResultCallback, Continuation {
   public final int kind;
   public final Object target;

   public ActivityResultCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final int score(Object item) {
      TrackFormat format = (TrackFormat)this.target;
      CodecInfo info = (CodecInfo)item;
      // Scores are -1, 0 or 1, so a codec whose capability query throws ranks below one that
      // plainly answers no (0) or yes (1).
      int score = -1;
      try {
         score = info.supportsFormat(format) ? 1 : 0;
      } catch (CodecSelector.QueryException e) {
         // a failed query keeps the lowest score
      }
      return score;
   }

   @Override
   public final void invoke(Object listener) {
      // The target must be a CueSet, and the same cue set is handed to whichever listener the
      // queue passes in.
      CueSet cues = (CueSet)this.target;
      ((PlayerControl.Listener)listener).onCues(cues);
   }

   @Override
   public final Object then(Task result) {
      TaskCompletionSource source = (TaskCompletionSource)this.target;
      // A successful task copies its result onto the completion source, and a failed task copies
      // its exception.
      if (result.isSuccessful()) {
         source.setResult(result.getResult());
      } else {
         Exception exception = result.getException();
         // A failed task is expected to carry an exception; a null one throws NullPointerException
         // here instead of reaching setException.
         Objects.requireNonNull(exception);
         source.setException(exception);
      }

      // Returns null because the outcome travels through the completion source, not through the
      // return value.
      return null;
   }

   @Override
   public final void onActivityResult(Object result) {
      int kind = this.kind;
      String source = null;
      // uri is never assigned, so in case 2 a false result passes null to onPickImageResult.
      Uri uri = null;
      switch(kind) {
      case 2: {
         CropImageActivity activity = (CropImageActivity)this.target;
         // In case 2 the result is a Boolean: true passes the activity's latestTmpUri, false
         // passes null.
         Boolean taken = (Boolean)result;
         activity.onPickImageResult(taken.booleanValue() ? activity.latestTmpUri : uri);
         return;
      }
      case 5: {
         EnhanceImageActivity activity = (EnhanceImageActivity)this.target;
         ActivityResult activityResult = (ActivityResult)result;
         // A cancelled result does nothing.
         if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
               // A source extra naming one of the two popups resumes that flow and returns without
               // clicking the action button.
               source = data.getStringExtra("source");
            }
            if (source != null) {
               switch(source) {
               case "select_enhance_download_popup":
                  activity.getViewModel().resumeDownload();
                  return;
               case "image_enhance_more_face_detected":
                  activity.getViewModel().resumeEnhance(2, true);
                  return;
               default:
                  break;
               }
            }
            // A missing or unrecognised source falls through to a simulated tap on the action
            // button, skipped if the binding or the button is null.
            EnhanceBinding binding = activity.binding;
            if (binding != null) {
               TextView button = binding.actionButton;
               if (button != null) {
                  button.performClick();
               }
            }
         }
         return;
      }
      default: {
         // Every kind other than 2 and 5 expects a RestyleActivity target, and only an OK result
         // reloads its view model.
         RestyleActivity activity = (RestyleActivity)this.target;
         ActivityResult activityResult = (ActivityResult)result;
         if (activityResult.getResultCode() == Activity.RESULT_OK) {
            activity.getViewModel().reload();
         }
         return;
      }
      }
   }
}
