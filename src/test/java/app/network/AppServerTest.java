/*
 * Checks the OkHttpClient and RestServerInterface that Koin builds against an AppServer. The
 * server is started per test on a free port with a temporary folder as its root. The app finds the
 * server through a system property that is set in setUp and cleared in tearDown. One test checks
 * the background listing, a file download and the headers the client's interceptors add. The other
 * test loads a Koin override module with a proxied KronosClock, so it can control the time stamped
 * into tokens and check that a 401 is retried at most once.
 */
package app.network;

import android.os.Build;

import com.lyft.kronos.KronosClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import app.di.ServerSettings;
import ixvelio.app.remove.R;
import ixvelio.app.remove.data.BackgroundResponse;
import ixvelio.app.remove.data.PhotoBackground;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's OkHttp client and Retrofit interface, as Koin builds them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; baseUrl() then reports the real address. Files
        // written under the folder are served, as the download check shows.
        server = new AppServer(folder.getRoot().toPath(), 0);
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared so that a later test never points at this stopped server.
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void backgroundsComeThroughTheAppsClientWithItsHeaders() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // One category folder holds an image, a second category folder is empty, and a loose file
        // sits at the root. The single expected background therefore shows that only images inside
        // category folders are listed.
        Files.write(new File(folder.newFolder("beach"), "dunes.png").toPath(), image);
        folder.newFolder("city");
        folder.newFile("loose.png");

        RestServerInterface api = get(RestServerInterface.class);
        // fetchBackgrounds is a suspend function, so from Java it is given the continuation that
        // runBlocking supplies. runBlocking blocks until the call returns and yields Object, hence
        // the cast.
        BackgroundResponse response = (BackgroundResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.fetchBackgrounds(continuation));
        assertEquals(1, response.getBackgrounds().size());
        PhotoBackground background = response.getBackgrounds().get(0);
        assertEquals("beach", background.getCategory());
        // The URL is the base URL, then files/, then the category folder, then the file name.
        assertEquals(server.baseUrl() + "files/beach/dunes.png", background.getUrl());

        OkHttpClient client = get(OkHttpClient.class);
        // The download goes through the app's own client, and its body must match the written
        // bytes exactly.
        try (Response file = client.newCall(new Request.Builder().url(background.getUrl()).build()).execute()) {
            assertArrayEquals(image, file.body().bytes());
        }
        // This header asks CustomTimeoutInterceptor for a per-request read timeout. The check
        // below shows the interceptor strips the header before the request goes out.
        Request request = new Request.Builder().url(server.baseUrl() + "backgrounds")
                .header(CustomTimeoutInterceptor.READ_TIMEOUT, "5").build();
        try (Response sent = client.newCall(request).execute()) {
            assertEquals(200, sent.code());
            String token = get(TokenRepository.class).getInstallId();
            // The token has the form "Bearer <installId>.<digits>". The second test shows that the
            // digits are the clock's time in seconds.
            assertTrue(sent.request().header("Authorization"), sent.request().header("Authorization").matches("Bearer " + token + "\\.\\d+"));
            String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
            // The exact string is compared, so any change to the app name, version, build, package
            // or the interceptor's format fails here.
            assertEquals(appName + "/3.6.1 (ixvelio.app.remove;build:161;Android " + Build.VERSION.RELEASE + ") okhttp/4.9.3",
                    sent.request().header("User-Agent"));
            // sent.request() carries the headers as the interceptors left them, so a missing
            // header here means it was removed before sending.
            assertNull(sent.request().header(CustomTimeoutInterceptor.READ_TIMEOUT));
        }
    }

    @Test
    public void aRefusedTokenIsRetriedOnceWithAFreshOne() throws Exception {
        long now = System.currentTimeMillis();
        // stale is one hour (3,600,000 ms) behind now.
        long stale = now - 3600_000;
        Request request = new Request.Builder().url(server.baseUrl() + "backgrounds").build();

        // The clock moves on (an NTP sync) between the request and the server's 401: the fresh token passes.
        try (Response response = clientWithClock(stale, now).newCall(request).execute()) {
            assertEquals(200, response.code());
            // priorResponse is the refused first attempt, and the final request's token carries
            // now in seconds, so the retry re-read the clock. For example, clientWithClock(stale,
            // now) gives stale on the first read and now on every later read.
            assertEquals(401, response.priorResponse().code());
            assertTrue(response.request().header("Authorization").endsWith("." + now / 1000));
        }
        // The clock stays wrong: the same token would be refused again, so the 401 reaches the caller.
        try (Response response = clientWithClock(stale).newCall(request).execute()) {
            assertEquals(401, response.code());
            // A null priorResponse shows that no retry was sent at all, rather than a retry that
            // was also refused.
            assertNull(response.priorResponse());
        }
    }

    private static <T> T get(Class<T> type) {
        // Resolves the class from the running Koin's root scope without a qualifier. type.cast
        // throws ClassCastException if Koin returns something else.
        return type.cast(GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(type), null, null));
    }

    /** The app's client, its tokens stamped by a Kronos clock that reads the given times in turn, then the last. */
    private static OkHttpClient clientWithClock(long... times) {
        // One counter is shared by every call on the proxy, so successive reads walk through times
        // in order.
        AtomicInteger reads = new AtomicInteger();
        // Every method called on the proxy returns the next value of times. Once the values run
        // out, it keeps returning the last one. For example, with (a, b), reads give a, b, b, b,
        // and so on.
        KronosClock clock = (KronosClock) Proxy.newProxyInstance(KronosClock.class.getClassLoader(), new Class<?>[]{KronosClock.class},
                (proxy, method, args) -> times[Math.min(reads.getAndIncrement(), times.length - 1)]);
        Module module = new Module(false);
        // A hand-built singleton definition for KronosClock in the root scope, whose factory
        // always returns this proxy.
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(KronosClock.class), null, (scope, parameters) -> clock, Kind.Singleton, EmptyList.INSTANCE)));
        // The second argument allows an override, so this definition replaces the app's
        // KronosClock. Each call of clientWithClock replaces it again.
        GlobalContext.INSTANCE.get().loadModules(Collections.singletonList(module), true);
        return get(OkHttpClient.class);
    }
}
