package clock;

/**
 * Clock type registered in ClockModules; no first-commit code uses it yet.
 */
public final class ClockSource {
}
