/*
 * Forwards each message to LogPlatform.log under the shared LogPlatform.tag, implementing
 * ConditionalProperty.Logger.
 */
package app.log;

import diagnostics.LogPlatform;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLogger implements ConditionalProperty.Logger {
    @Override
    public void log(String message) {
        Intrinsics.g(message, "message");
        LogPlatform.Companion companion = LogPlatform.companion;
        LogPlatform.log(LogPlatform.tag, message, 0, null, 6, null);
    }
}
