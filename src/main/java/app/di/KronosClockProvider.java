package app.di;

import ab.d41;
import ab.do_;
import ab.ze2;
import android.content.Context;
import android.content.SharedPreferences;
import com.lyft.kronos.KronosClock;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.List;

/**
 * Koin definition that builds the KronosClock singleton registered in ClockModules. It takes the
 * scope and ignores the parameters.
 */
public final class KronosClockProvider extends Lambda implements Function2 {
    public static final KronosClockProvider INSTANCE = new KronosClockProvider();

    public KronosClockProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope $this$single = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Context context = do_.f($this$single);
        Module clockModule = ClockModules.clockModule;
        Intrinsics.checkNotNullParameter(context, "context");
        xg.b_2 defaults = xg.b_2.f;
        List<String> ntpHosts = xg.b_2.a;
        long timeoutMs = xg.b_2.d;
        long minWaitMs = xg.b_2.c;
        long expirationMs = xg.b_2.b;
        long maxResponseMs = xg.b_2.e;
        Intrinsics.checkNotNullParameter(ntpHosts, "ntpHosts");
        d41 localClock = new d41();
        // Sync state is cached in a private preferences file under this fixed name. Renaming it
        // drops any values already stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        final yg.b_2 preferencesCache = new yg.b_2(sharedPreferences);
        // A local clock that is itself a KronosClock is rejected with IllegalArgumentException
        // instead of being wrapped.
        if (!(localClock instanceof KronosClock)) {
            ze2 resolver = new ze2();
            bk.e_2 packetFactory = new bk.e_2();
            zg.d_2 ntpSyncer = new zg.d_2(localClock, resolver, packetFactory);
            // The four long values are passed by position. All are long, so swapping two still
            // compiles but changes timing behaviour.
            return new yg.a_2(new zg.h_2(ntpSyncer, localClock, new zg.f_2(preferencesCache, localClock), null, ntpHosts, timeoutMs, minWaitMs, expirationMs, maxResponseMs), localClock);
        }
        throw new IllegalArgumentException("Local clock should implement Clock instead of KronosClock");
    }
}
