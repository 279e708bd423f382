/*
 * Holds one captured object used in four ways. a wraps raw bytes in an event and sends it through
 * a transport. apply builds the reactive pipeline that fetches data for a trigger string. b
 * forwards the object to a listener. c derives frame timing from a display's refresh rate.
 */
package app.dispatch;

import android.view.Display;

import java.util.Objects;

import rh.o_2;

public final class PlaybackFetcher implements n1.m_2.a_2, b2.h_2.b_2.a_2, wh.c_2, ff.n0_2.b_2 {
   public final Object source;

   public PlaybackFetcher(Object target) {
      this.source = target;
   }

   public void a(byte[] bytes) {
      y8.f_2 transport = (y8.f_2)this.source;
      y8.c_2 event = y8.c_2.d(bytes);
      ((b9.t_2)transport).a(event, l1.c0_2.B);
   }

   @Override
   public Object apply(Object value) {
      ff.j0_2 manager = (ff.j0_2)this.source;
      String trigger = (String)value;
      ff.g cache = manager.c;
      Objects.requireNonNull(cache);
      // Cached source built from the manager's cache. It is read first in the normal path and
      // skipped in the forced-fetch path.
      rh.h_2 cached = rh.h_2.j(new b7.k_2(cache, 1)).o(cache.a.a(ug.e_2.K()).e(new ff.f_2(cache, 0))).g(new q1.d0_2(cache))
            .d(new ff.e_2(cache, 0)).e(androidx.appcompat.widget.u0_2.A).d(bn.b_2.A).m(rh.h_2.f());
      ff.g0_2 cacheWriter = new ff.g0_2(manager);
      TaskDispatcher campaignMapper = new TaskDispatcher(manager, 4);
      z1.l_2 fetchAction = new z1.l_2(manager, trigger);
      t1.a_2 handler = t1.a_2.H;
      ff.d0_2 processor = new ff.d0_2(manager, trigger, campaignMapper, fetchAction, handler);
      // Impression data from storage, falling back to ug.b_2.H() when absent.
      rh.h_2 impressions = manager.g.a().d(e0.c_2.A).c(ug.b_2.H()).m(rh.h_2.k(ug.b_2.H()));
      tb.i<String> idTask = manager.m.getId();
      q1.x0_2 idSource = new q1.x0_2(idTask, 4);
      rh.h_2 idMaybe = li.a_2.b(new di.c_2<>(idSource));
      tb.i<lf.i> tokenTask = manager.m.a(false);
      q1.x0_2 tokenSource = new q1.x0_2(tokenTask, 4);
      rh.h_2 tokenMaybe = li.a_2.b(new di.c_2<>(tokenSource));
      q1.v_2 combiner = q1.v_2.G;
      Objects.requireNonNull(idMaybe, "source1 is null");
      Objects.requireNonNull(tokenMaybe, "source2 is null");
      yh.a_2.a_3 zipFunction = new yh.a_2.a_3<>(combiner);
      rh.k_2[] sources = {idMaybe, tokenMaybe};
      // Zips the installation id and token so the fetch runs only once both are available.
      rh.h_2 zipped = li.a_2.b(new di.w_2<>(sources, zipFunction));
      o_2 scheduler = manager.f.a;
      Objects.requireNonNull(zipped);
      Objects.requireNonNull(scheduler, "scheduler is null");
      rh.h_2 scheduled = li.a_2.b(new di.o_2<>(zipped, scheduler));
      r1.s0_2 fetcher = new r1.s0_2(manager, scheduled);
      ff.e1_2 testState = manager.k;
      rh.d_2 flowable;
      // The format text below labels b as the test-device flag and c as the fresh-install flag.
      // When c is true, a service fetch is forced only for the "ON_FOREGROUND" trigger. For
      // example, c true with any other trigger takes the cache path even if b is true. When c is
      // false, b alone decides.
      if (testState.c ? trigger.equals("ON_FOREGROUND") : testState.b) {
         String.format("Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
               Boolean.valueOf(manager.k.b), Boolean.valueOf(manager.k.c));
         // The forced path skips both the cache read and cacheWriter.
         rh.h_2 chain = impressions.h(fetcher).h(processor);
         Objects.requireNonNull(chain);
         // Converts the chain to a Flowable, using its own conversion when the chain provides one.
         flowable = chain instanceof zh.b_2 ? ((zh.b_2)chain).b() : new di.u_2<>(chain);
      } else {
         // The service fetch is chained after the cache via o. Fetched results go through
         // cacheWriter before processor.
         rh.h_2 chain = cached.o(impressions.h(fetcher).e(cacheWriter)).h(processor);
         Objects.requireNonNull(chain);
         flowable = chain instanceof zh.b_2 ? ((zh.b_2)chain).b() : new di.u_2<>(chain);
      }

      return flowable;
   }

   @Override
   public void b(Object listener) {
      ((l1.q0_2.d_2)listener).J(((l1.j1_2)this.source));
   }

   public void c(Display display) {
      b2.h_2 helper = (b2.h_2)this.source;
      Objects.requireNonNull(helper);
      if (display != null) {
         // The frame interval is in nanoseconds. For example, 60 Hz gives 16,666,666 ns, and l is
         // 80% of that, 13,333,332.
         long refreshIntervalNs = (long)(1.0E9 / (double)display.getRefreshRate());
         helper.k = refreshIntervalNs;
         helper.l = refreshIntervalNs * 80L / 100L;
      } else {
         n1.n_2.g("VideoFrameReleaseHelper", "Unable to query display refresh rate");
         // Both fields get the same fixed value when the rate cannot be read.
         helper.k = -9223372036854775807L;
         helper.l = -9223372036854775807L;
      }
   }
}
