/*
 * Static helper that builds a mail-compose intent and starts it from the given context, swallowing
 * the failure when nothing can handle it.
 */
package mail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Writes to the app's support: opens the user's mail app on a new message to the given address
 * with the given subject (the Settings feedback row).
 */
public final class SupportMailer {
    /**
     * The constructor is private, so the class is never instantiated.
     */
    private SupportMailer() {
    }

    /** Does nothing when no mail app is installed, like the Settings links without a browser. */
    public static void send(Context context, String address, String subject) {
        // SENDTO with a bare mailto: uri is offered only to apps that handle mailto. The address
        // goes in EXTRA_EMAIL as a one-element array, the form that extra takes.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can send mail.
        }
    }
}
