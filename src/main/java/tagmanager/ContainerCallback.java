/*
 * Turns the outcome of a container fetch into a ContainerResult handed to the subclass's onResult,
 * and keeps two capped counters in SharedPreferences. handleResponse parses the body and raises
 * SUCCESSFUL_COUNT when mode is 0. It then reports Status.F with a holder built from the container
 * id, raw bytes, parsed data and the current time, or Status.G when parsing failed or did not
 * yield F. recordFailure raises FORBIDDEN_COUNT for one specific code pair and always reports
 * Status.G.
 */
package tagmanager;

import clocks.Clock;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

public abstract class ContainerCallback {
    public final int mode;
    public final ContainerRequest request;
    public final ResponseParser parser;
    public final Clock clock;
    public final SettingsProvider settings;

    /**
     * The request, its containerId and the parser must be non-null; settings is checked for null
     * before each use, so without it no counters are kept.
     */
    public ContainerCallback(int mode, ContainerRequest request, ResponseParser responseParser, SettingsProvider settings, Clock clock) {
        Objects.requireNonNull(request, "null reference");
        this.request = request;
        Objects.requireNonNull(request.containerId, "null reference");
        this.mode = mode;
        Objects.requireNonNull(responseParser, "null reference");
        this.parser = responseParser;
        this.clock = clock;
        this.settings = settings;
    }

    public abstract void onResult(ContainerResult containerResult);

    /**
     * Counters change only when settings exist, i2 is 0 and i is 3; i2 becomes the result's code
     * in every case.
     */
    public final void recordFailure(int i, int i2) {
        if (this.settings != null && i2 == 0 && i == 3) {
            SharedPreferences sharedPreferencesB = this.settings.getPreferences();
            long j = sharedPreferencesB.getLong("FORBIDDEN_COUNT", 0L);
            long j2 = sharedPreferencesB.getLong("SUCCESSFUL_COUNT", 0L);
            SharedPreferences.Editor editorEdit = sharedPreferencesB.edit();
            // The first forbidden response jumps the count to 3, and later ones add one up to 10.
            // The successful count is cut so the pair sums to at most 10, e.g. forbidden 0 and
            // successful 9 become 3 and 7.
            long jMin = j == 0 ? 3L : Math.min(10L, j + 1);
            long jMax = Math.max(0L, Math.min(j2, 10 - jMin));
            editorEdit.putLong("FORBIDDEN_COUNT", jMin);
            editorEdit.putLong("SUCCESSFUL_COUNT", jMax);
            editorEdit.apply();
        }
        String str = this.request.containerId.id;
        onResult(new ContainerResult(Status.G, i2, null, null));
    }

    public final void handleResponse(byte[] body) {
        ContainerResult containerResult;
        try {
            containerResult = this.parser.parse(body);
        } catch (ParseException unused) {
            containerResult = null;
        }
        if (this.settings != null && this.mode == 0) {
            SharedPreferences sharedPreferencesB = this.settings.getPreferences();
            long j = sharedPreferencesB.getLong("SUCCESSFUL_COUNT", 0L);
            long j2 = sharedPreferencesB.getLong("FORBIDDEN_COUNT", 0L);
            // The counters move even when parsing failed: success rises by one up to 10 and
            // forbidden is cut to keep the sum at most 10, e.g. success 4 and forbidden 8 become 5
            // and 5.
            long jMin = Math.min(10L, j + 1);
            long jMax = Math.max(0L, Math.min(j2, 10 - jMin));
            SharedPreferences.Editor editorEdit = sharedPreferencesB.edit();
            editorEdit.putLong("SUCCESSFUL_COUNT", jMin);
            editorEdit.putLong("FORBIDDEN_COUNT", jMax);
            editorEdit.apply();
        }
        if (containerResult != null && containerResult.status == Status.F) {
            ContainerData containerData = containerResult.result.containerData;
            onResult(new ContainerResult(Status.F, this.mode, new ContainerHolderImpl(this.request.containerId, body, containerData, this.clock.now()), containerResult.extras));
        } else {
            onResult(new ContainerResult(Status.G, this.mode, null, null));
        }
    }
}
