/*
 * Both lookups read the JVM system properties at each call, so a property set before a lookup wins
 * over the resource or the given defaults.
 */
package app.di;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import ixvelio.app.remove.R;

/**
 * Where the app's servers are. The REST base URL is the string resource api_base_url (a server
 * on this machine); the NTP hosts are Kronos' defaults. A launcher or a test overrides either
 * with a system property: ixvelio.api.base_url, and ixvelio.ntp.hosts (comma-separated).
 */
public final class ServerSettings {
    public static final String BASE_URL_PROPERTY = "ixvelio.api.base_url";
    public static final String NTP_HOSTS_PROPERTY = "ixvelio.ntp.hosts";

    private ServerSettings() {
    }

    public static String baseUrl(Context context) {
        return System.getProperty(BASE_URL_PROPERTY, context.getString(R.string.api_base_url));
    }

    public static List<String> ntpHosts(List<String> defaults) {
        String hosts = System.getProperty(NTP_HOSTS_PROPERTY);
        // An unset or empty property keeps defaults; otherwise "host1,host2" becomes a fixed-size
        // list of the two hosts.
        return hosts == null || hosts.isEmpty() ? defaults : Arrays.asList(hosts.split(","));
    }
}
