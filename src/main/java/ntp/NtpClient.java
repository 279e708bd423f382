package ntp;

/**
 * Clock type registered in ClockModules; nothing else uses it yet.
 */
public final class NtpClient {
}
