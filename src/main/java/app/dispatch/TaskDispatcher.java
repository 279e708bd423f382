/*
 * Dispatches by kind and captured target. In apply, kind 2 marks cursor rows in a store and every
 * other kind builds a campaign check pipeline. The remaining methods cast the target to their own
 * type: c completes a task source, j fails an emitter, and m triggers a call on the target.
 */
package app.dispatch;

import android.database.Cursor;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class TaskDispatcher implements n1.m_2.a_2, k9.b_2.a_2, j9.s_2.b_2, tb.a_2, wh.c_2, tb.e_2, vm.f_2 {
   public final int kind;
   public final Object target;

   public TaskDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.kind) {
         case 2: {
            j9.s_2 store = (j9.s_2)this.target;
            Cursor cursor = (Cursor)value;
            y8.b_2 encoding = j9.s_2.F;
            Objects.requireNonNull(store);

            // Each row marks its id, with the name from column 1, as MAX_RETRIES_REACHED through
            // store.g. The cursor is read to the end and not closed.
            while (cursor.moveToNext()) {
               int id = cursor.getInt(0);
               String name = cursor.getString(1);
               store.g(id, f9.c_2.a_2.MAX_RETRIES_REACHED, name);
            }

            return null;
         }
         // Every kind other than 2 lands here, including kind 4 as built by PlaybackFetcher.
         default: {
            ff.j0_2 manager = (ff.j0_2)this.target;
            tg.c_2 campaign = (tg.c_2)value;
            Objects.requireNonNull(manager);
            rh.h_2 result;
            // When campaign.I() holds, the campaign is emitted directly and storage is not
            // consulted.
            if (campaign.I()) {
               result = new di.m_2<>(campaign);
            } else {
               ff.z_2 storage = manager.g;
               Objects.requireNonNull(storage);
               String campaignId;
               // If J() matches 1 according to u.h_2.c, the id comes from M(); otherwise it comes
               // from H().
               if (u.h_2.c(campaign.J(), 1)) {
                  campaignId = campaign.M().G();
               } else {
                  campaignId = campaign.H().G();
               }

               rh.h_2 stored = storage.a();
               l1.z0_2 mapper = l1.z0_2.B;
               di.n_2 mapped = new di.n_2<>(stored, mapper);
               l1.b1_2 flatMapper = l1.b1_2.C;
               rh.l_2 source = (Object)mapped instanceof zh.d_2 ? ((zh.d_2)(Object)mapped).a() : new di.v_2<>(mapped);
               Objects.requireNonNull(source);
               int bufferSize = rh.d_2.A;
               // Validates the flatten settings: unbounded concurrency and the default buffer
               // size.
               xf.b_2.g(Integer.MAX_VALUE, "maxConcurrency");
               xf.b_2.g(bufferSize, "bufferSize");
               rh.l_2 flattened;
               // Scalar shortcut: a source holding one value is flat-mapped directly, and a null
               // value yields the empty source ei.d_2.A.
               if (source instanceof zh.h_2) {
                  Object single = ((zh.h_2)source).call();
                  flattened = single == null ? ei.d_2.A : new ei.m_2<>(single, flatMapper);
               } else {
                  flattened = new ei.f_2<>(source, flatMapper, false, Integer.MAX_VALUE, bufferSize);
               }

               l1.c1_2 keyMapper = l1.c1_2.C;
               ei.k_2 keys = new ei.k_2<>(flattened, keyMapper);
               Objects.requireNonNull(campaignId, "element is null");
               yh.a_2.e_2 predicate = new yh.a_2.e_2<>(campaignId);
               // Keeps only keys equal to the campaign id, so the outcome says whether the stored
               // data contains it.
               ei.c_2 matched = new ei.c_2<>(keys, predicate);
               e0.b_2 errorHandler = e0.b_2.A;
               fi.a_2 handled = new fi.a_2<>(matched, errorHandler);
               Boolean defaultValue = Boolean.FALSE;
               Objects.requireNonNull(defaultValue, "value is null");
               fi.c_2 defaultSingle = new fi.c_2<>(defaultValue);
               yh.a_2.g defaultSupplier = new yh.a_2.g<>(defaultSingle);
               // Errors go through errorHandler, and a missing outcome falls back to false.
               fi.d_2 withDefault = new fi.d_2<>(handled, defaultSupplier);
               ff.y_2 callback = new ff.y_2(campaign, 1);
               fi.b_2 withCallback = new fi.b_2<>(withDefault, callback);
               l1.t0_2 filter = l1.t0_2.G;
               di.f_2 filtered = new di.f_2<>(withCallback, filter);
               r1.r0_2 resultMapper = new r1.r0_2(campaign);
               // The stored-data check is filtered by l1.t0_2.G, then mapped back to the campaign
               // through r1.r0_2.
               result = new di.n_2<>(filtered, resultMapper);
            }

            return result;
         }
      }
   }

   @Override
   public void b(Object listener) {
      l1.h0_2 event = (l1.h0_2)this.target;
      ((l1.q0_2.d_2)listener).q(event);
   }

   @Override
   public Object c(tb.i task) {
      tb.j_2 completionSource = (tb.j_2)this.target;
      ExecutorService executor = ce.k0_2.a;
      // A successful task passes its result to the completion source; otherwise its exception is
      // passed, and that exception must be non-null.
      if (task.r()) {
         completionSource.b(task.n());
      } else {
         Exception exception = task.m();
         Objects.requireNonNull(exception);
         completionSource.a(exception);
      }

      return null;
   }

   @Override
   public void j(Exception exception) {
      di.c_2.a_2 emitter = (di.c_2.a_2)(rh.i)this.target;
      // Signals the error first, then calls a() on the emitter.
      emitter.b(exception);
      emitter.a();
   }

   @Override
   public final Object m() {
      ((i9.j_2)this.target).i.a();
      return null;
   }
}
