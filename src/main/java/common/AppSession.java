/*
 * Holds one static flag for the whole process; the private constructor prevents instances.
 */
package common;

/**
 * Process-wide flag for the Home session: set when the Home presenter loads its data, cleared when
 * HomeActivity is destroyed.
 */
public final class AppSession {
    public static boolean isActive;

    private AppSession() {
    }
}
