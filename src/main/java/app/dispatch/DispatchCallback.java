/*
 * Multi-purpose callback whose source object and kind select what each interface method does. The
 * largest path, onComplete, reads a model file into named float tensors, renames them through
 * ModelGraph's key mapping and builds a ModelGraph. Then, for each task spec, it either fetches
 * the rule file or passes the local rule path to a RuleFileCallback. The other methods fail a
 * pending result with an error, forward playback state or events to listeners, write an error
 * record when a switch is on, and route a face-item click to the controller.
 */
package app.dispatch;

import app.appevents.CropRatio;
import app.charset.TextEncodings;
import app.common.LazyFactory;
import app.errors.ErrorRecord;
import app.events.PlaybackEventListener;
import app.events.RuleFileCallback;
import app.faces.FaceItem;
import app.faces.FaceItemModel;
import app.functions.Mapper;
import app.listeners.ListenerQueue;
import app.ml.ModelFiles;
import app.ml.ModelGraph;
import app.ml.ModelRegistry;
import app.ml.Tensor;
import app.player.PlayerControl;
import app.safety.CrashShield;
import app.streams.Signal;
import app.tasks.ResultSource;

import android.view.View;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ixvelio.app.remove.screen.enhance.FacesController;

public final class DispatchCallback implements ListenerQueue.Event, com.facebook.internal.e_2.a_2, CropRatio.Callback, Mapper, com.airbnb.epoxy.i0_2 {
   public final int kind;
   public final Object source;

   public DispatchCallback(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void onComplete(File file) {
      // The source must be the list of task specs that will receive the built model.
      List tasks = (List)this.source;
      int keyIndex = 0;
      HashMap<String, Tensor> weights;
      parsed: {
         if (!CrashShield.isCrashing(ModelFiles.class)) {
            try {
               InputStream stream = new FileInputStream(file);
               // The buffer is sized from available(), and readFully throws if fewer bytes arrive,
               // which leaves weights null.
               int available = stream.available();
               DataInputStream dataStream = new DataInputStream(stream);
               byte[] bytes = new byte[available];
               dataStream.readFully(bytes);
               dataStream.close();
               // layout: 4-byte little-endian header length, JSON of tensor shapes, then float data
               if (available >= 4) {
                  ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                  header.order(ByteOrder.LITTLE_ENDIAN);
                  // For example, a header length of 100 puts the JSON at bytes 4 to 103 and the
                  // first tensor's floats at offset 104.
                  int headerLength = header.getInt();
                  int offset = headerLength + 4;
                  // A file shorter than 4 bytes, or shorter than its declared header, skips
                  // parsing and ends with weights set to null below.
                  if (available >= offset) {
                     String json = new String(bytes, 4, headerLength, TextEncodings.UTF_8);
                     JSONObject shapes = new JSONObject(json);
                     JSONArray names = shapes.names();
                     int count = names.length();
                     String[] keys = new String[count];
                     for (int i = 0; i < count; i++) {
                        keys[i] = names.getString(i);
                     }
                     if (count > 1) {
                        // Tensor data is consumed one tensor after another in sorted key order, so
                        // that order decides which bytes belong to which name.
                        Arrays.sort(keys);
                     }
                     weights = new HashMap<>();
                     while(true) {
                        if (keyIndex >= count) {
                           // Only this exit, reached after every key has been read in full, keeps
                           // the parsed map.
                           break parsed;
                        }
                        String key = keys[keyIndex];
                        keyIndex++;
                        if (key == null) {
                           continue;
                        }
                        JSONArray shapeArray = shapes.getJSONArray(key);
                        int rank = shapeArray.length();
                        int[] shape = new int[rank];
                        int size = 1;
                        for (int i = 0; i < rank; i++) {
                           shape[i] = shapeArray.getInt(i);
                           size *= shape[i];
                        }
                        // Each element is a 4-byte float, so shape [3, 4] gives 12 elements and
                        // needs 48 bytes.
                        int byteCount = size * 4;
                        int end = offset + byteCount;
                        if (end > available) {
                           // A tensor that runs past the end of the file abandons the whole parse:
                           // the loop exits without reaching break parsed, so weights becomes
                           // null.
                           break;
                        }
                        ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteCount);
                        data.order(ByteOrder.LITTLE_ENDIAN);
                        Tensor tensor = new Tensor(shape);
                        data.asFloatBuffer().get(tensor.data, 0, size);
                        weights.put(key, tensor);
                        offset = end;
                     }
                  }
               }
            } catch (Exception e) {
            } catch (Throwable e) {
               // Ordinary exceptions such as malformed JSON or a read failure leave weights null
               // silently, while other throwables are reported to CrashShield first.
               CrashShield.handle(e, ModelFiles.class);
            }
         }
         // Reached by every path except the successful break parsed.
         weights = null;
      }

      HashMap<String, Tensor> renamed;
      mapped: {
         missing: {
            if (weights != null) {
               renamed = new HashMap<>();
               Map<String, String> mapping;
               if (!CrashShield.isCrashing(ModelGraph.class)) {
                  try {
                     mapping = ModelGraph.weightKeyMapping;
                  } catch (Throwable e) {
                     CrashShield.handle(e, ModelGraph.class);
                     mapping = null;
                  }
               } else {
                  mapping = null;
               }
               // Without the key mapping the weights cannot be renamed.
               if (mapping == null) {
                  break missing;
               }
               for (Map.Entry<String, Tensor> entry : weights.entrySet()) {
                  String key = entry.getKey();
                  // Keys with no mapping entry keep their own name, but a key mapped to null
                  // abandons renaming and leaves renamed null.
                  if (mapping.containsKey(entry.getKey())) {
                     key = mapping.get(entry.getKey());
                     if (key == null) {
                        break missing;
                     }
                  }
                  renamed.put(key, entry.getValue());
               }
               // Reached only when every entry was copied; every other exit from these blocks sets
               // renamed to null.
               break mapped;
            }
         }
         renamed = null;
      }

      ModelGraph model;
      if (renamed == null) {
         model = null;
      } else {
         model = null;
         try {
            // If the constructor throws, model stays null and no task spec is processed.
            model = new ModelGraph(renamed, null);
         } catch (Exception e) {
         }
      }

      if (model != null) {
         for (ModelRegistry.TaskSpec task : (List<ModelRegistry.TaskSpec>)tasks) {
            // The rule file name joins use case and version, so use case "x" with version 3 gives
            // "x_3_rule" in the model directory.
            String ruleName = task.useCase + "_" + task.versionId + "_rule";
            String ruleUri = task.ruleUri;
            RuleFileCallback callback = new RuleFileCallback(task, model);
            File ruleFile = new File(ModelFiles.getModelDirectory(), ruleName);
            // A missing rule file with a known URI is handed to CropRatio together with the
            // callback; otherwise the local path goes straight to the callback, even when that
            // file does not exist.
            if (ruleUri != null && !ruleFile.exists()) {
               new CropRatio(ruleUri, ruleFile, callback).execute(new String[0]);
               continue;
            }
            callback.onComplete(ruleFile);
         }
      }
   }

   @Override
   public final Object apply(Object value) {
      ResultSource resultSource = (ResultSource)this.source;
      Throwable error = (Throwable)value;
      // Throwables that are not Exceptions are wrapped in a RuntimeException, so the pending
      // result always fails with an Exception.
      if (error instanceof Exception) {
         Exception exception = (Exception)error;
         resultSource.pending.fail(exception);
      } else {
         RuntimeException exception = new RuntimeException(error);
         resultSource.pending.fail(exception);
      }

      // Returns a completed signal whatever the error was.
      return Signal.complete();
   }

   @Override
   public final void invoke(final Object listener) {
      switch(this.kind) {
      case 0:
         // Kind 0 forwards the playing state derived from the snapshot, and any other kind treats
         // the source as event info for a PlaybackEventListener.
         PlaybackSnapshot snapshot = (PlaybackSnapshot)this.source;
         ((PlayerControl.Listener)listener).onIsPlayingChanged(PlayerController.isPlaying(snapshot));
         break;
      default:
         ((PlaybackEventListener)listener).onEvent((PlaybackEventListener.EventInfo)this.source);
      }

   }

   @Override
   public final void d(boolean isEnabled) {
      String payload = (String)this.source;
      // The payload is parsed only when the switch is on, and a record missing its message or
      // timestamp is not written.
      if (isEnabled) {
         try {
            ErrorRecord record = new ErrorRecord(payload);
            if (record.message != null && record.timestamp != null) {
               LazyFactory.writeFile(record.fileName, record.toString());
            }
         } catch (Exception e) {
            // an unreadable record is not written
         }
      }
   }

   @Override
   public final void f(final com.airbnb.epoxy.s_2 model, final Object parent, final View view, final int position) {
      FacesController controller = (FacesController)this.source;
      // Passes the controller as the first argument to the static click handler, along with the
      // casted model and holder.
      FacesController.onModelClicked(controller, (FaceItemModel)model, (FaceItem.Holder)parent, view, position);
   }
}
