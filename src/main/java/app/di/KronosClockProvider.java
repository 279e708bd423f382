/*
 * Assembles a Kronos NTP-backed clock for the Koin container. It takes the application context
 * from the scope, reads every timing value from DefaultParam, and passes the default host list
 * through ServerSettings. It then wires an SNTP client, a sync-response cache stored in shared
 * preferences, and the service that ties them to the local system clock. ClockModules registers it
 * as a singleton, so the clock built here is cached after the first lookup.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import com.lyft.kronos.Clock;
import com.lyft.kronos.DefaultParam;
import com.lyft.kronos.KronosClock;
import com.lyft.kronos.internal.AndroidSystemClock;
import com.lyft.kronos.internal.KronosClockImpl;
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache;
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl;
import com.lyft.kronos.internal.ntp.DnsResolverImpl;
import com.lyft.kronos.internal.ntp.SntpClient;
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl;
import com.lyft.kronos.internal.ntp.SntpServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class KronosClockProvider extends Lambda implements Function2 {
    public static final KronosClockProvider INSTANCE = new KronosClockProvider();

    public KronosClockProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Context context = ModuleExtKt.androidApplication(scope);
        Module clockModule = ClockModules.clockModule;
        Intrinsics.checkNotNullParameter(context, "context");
        DefaultParam defaults = DefaultParam.INSTANCE;
        // The library's default hosts are the input to ServerSettings; the SNTP service queries
        // whatever list it returns.
        List<String> ntpHosts = ServerSettings.ntpHosts(defaults.getNTP_HOSTS());
        long timeoutMs = defaults.getTIMEOUT_MS();
        long minWaitMs = defaults.getMIN_WAIT_TIME_BETWEEN_SYNC_MS();
        long expirationMs = defaults.getCACHE_EXPIRATION_MS();
        long maxResponseMs = defaults.getMAX_NTP_RESPONSE_TIME_MS();
        Intrinsics.checkNotNullParameter(ntpHosts, "ntpHosts");
        Clock localClock = new AndroidSystemClock();
        // Sync responses are kept under this fixed, private preferences name through
        // SharedPreferenceSyncResponseCache, which the response cache below wraps.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        final SharedPreferenceSyncResponseCache preferencesCache = new SharedPreferenceSyncResponseCache(sharedPreferences);
        // Guards against wrapping a Kronos clock in another Kronos clock. With any other Clock
        // implementation, the service is built and returned.
        if (!(localClock instanceof KronosClock)) {
            DnsResolverImpl resolver = new DnsResolverImpl();
            DatagramFactoryImpl packetFactory = new DatagramFactoryImpl();
            SntpClient ntpSyncer = new SntpClient(localClock, resolver, packetFactory);
            // The four long values go in this order: timeout, minimum wait between syncs, cache
            // expiration, maximum response time. Swapping any two would still compile but would
            // change sync behaviour.
            return new KronosClockImpl(new SntpServiceImpl(ntpSyncer, localClock, new SntpResponseCacheImpl(preferencesCache, localClock), null, ntpHosts, timeoutMs, minWaitMs, expirationMs, maxResponseMs), localClock);
        }
        throw new IllegalArgumentException("Local clock should implement Clock instead of KronosClock");
    }
}
