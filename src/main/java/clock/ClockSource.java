package clock;

/**
 * Clock type registered in ClockModules; nothing else uses it yet.
 */
public final class ClockSource {
}
