/*
 * Maps int mode codes onto fixed booleans and a type name, and writes one boolean into a named
 * SharedPreferences file.
 */
package app.handlers;

import ixvelio.app.remove.IxveLioApplication;

/**
 * Helpers over int-coded modes and a shared-preferences write.
 */
public final class MediaModeUtils {

    private MediaModeUtils() { }

    public static boolean isModeAllowed(int mode) {
        if (mode == 1) {
            return true;
        }

        if (mode == 2) {
            return true;
        }

        if (mode == 3) {
            return false;
        }

        if (mode == 4) {
            return false;
        }

        // Any mode other than 1 to 4 throws NullPointerException, which is what throw null does in
        // Java.
        throw null;
    }

    /**
     * Modes 1 and 3 give true and modes 2 and 4 give false, so modes 2 and 3 are the reverse of
     * isModeAllowed.
     */
    public static boolean isModeAvailable(int mode) {
        if (mode == 1) {
            return true;
        }

        if (mode == 2) {
            return false;
        }

        if (mode == 3) {
            return true;
        }

        if (mode == 4) {
            return false;
        }

        throw null;
    }

    @SuppressWarnings("ALL")
    public static void putPrefBoolean(
            IxveLioApplication receiver,
            String name,
            int mode,
            String key,
            boolean value) {
        android.content.SharedPreferences pref = receiver.getSharedPreferences(name, mode);
        pref.edit().putBoolean(key, value).apply();
    }

    public static String mediaTypeName(int mode) {
        if (mode == 1) {
            return "IMAGE";
        }

        if (mode == 2) {
            return "VIDEO";
        }

        // Every other code returns the four-letter string "null", not a null reference.
        return "null";
    }
}
