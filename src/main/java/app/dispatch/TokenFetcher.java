/*
 * Dispatches by kind for task callbacks and forwards an owner field to a listener. In c, kind 1
 * releases a latch, and every other kind turns a returned bundle into a token string or an
 * IOException. e delivers a result to a single-value emitter at most once. rethrow lets checked
 * exceptions leave methods that do not declare them.
 */
package app.dispatch;

import android.os.Bundle;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import rf.p;

public final class TokenFetcher implements n1.m_2.a_2, tb.a_2, tb.f_2 {
   public final int kind;
   public final Object target;

   public TokenFetcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void b(Object listener) {
      q1.p0_2.c_2 owner = (q1.p0_2.c_2)this.target;
      ((l1.q0_2.d_2)listener).P(owner.this$0.O);
   }

   @Override
   public Object c(tb.i task) {
      try {
         switch (this.kind) {
            case 1: {
               CountDownLatch latch = (CountDownLatch)this.target;
               ExecutorService executor = ce.k0_2.a;
               latch.countDown();
               return null;
            }
            default: {
               Objects.requireNonNull((p)this.target);
               // A null bundle is reported as SERVICE_NOT_AVAILABLE.
               Bundle bundle = (Bundle)task.o(IOException.class);
               if (bundle == null) {
                  throw new IOException("SERVICE_NOT_AVAILABLE");
               }

               // Keys are checked in order: registration_id, then unregistered, then error. For
               // example, a bundle with only error "X" throws IOException("X"), and one with no
               // keys throws SERVICE_NOT_AVAILABLE.
               String token = bundle.getString("registration_id");
               if (token == null) {
                  token = bundle.getString("unregistered");
                  if (token == null) {
                     String error = bundle.getString("error");
                     // The error code "RST" maps to INSTANCE_ID_RESET rather than its own text.
                     if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                     }

                     if (error != null) {
                        throw new IOException(error);
                     }

                     bundle.toString();
                     new Throwable();
                     throw new IOException("SERVICE_NOT_AVAILABLE");
                  }
               }

               return token;
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, leaves unchanged and unwrapped.
         throw rethrow(thrown);
      }
   }

   @Override
   public void e(Object result) {
      di.c_2.a_2 emitter = (di.c_2.a_2)((rh.i)this.target);
      Object current = emitter.get();
      xh.b_2 disposed = xh.b_2.DISPOSED;
      // getAndSet lets only the first of competing calls deliver; later ones find DISPOSED and
      // skip delivery.
      if (current != disposed) {
         th.b_2 previous = (th.b_2)emitter.getAndSet(disposed);
         if (previous != disposed) {
            try {
               // A null result reaches the downstream as an error, not as a value.
               if (result == null) {
                  emitter.A.a(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
               } else {
                  emitter.A.e(result);
               }
            } finally {
               // The disposable that was replaced is disposed after delivery, even if delivery
               // throws.
               if (previous != null) {
                  previous.dispose();
               }

            }
         }
      }

      // Runs on every call, including ones that skipped delivery.
      emitter.a();
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
