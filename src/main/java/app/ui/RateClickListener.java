/*
 * Handles the rating dialog's rate button, where the stars chosen earlier decide between the store
 * page and a feedback mail. After that, the rating is recorded through RatingActions, the dialog
 * closes and its rate callback runs. Any kind other than 0 does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import homepage.RatingActions;
import ixvelio.app.remove.R;
import mail.SupportMailer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
 */
public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RateClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Rating dialog: 4 or 5 stars open the app's store page, fewer send the feedback
                // mail of Settings' Feedback row; the rating counts as submitted, then the button
                // closes the dialog and runs onRateListener.
                RatingDialogFragment dialog = (RatingDialogFragment) target;
                Context context = dialog.requireContext();
                // The threshold is inclusive: 4 and 5 go to the store, while 3 and below go to the
                // mail.
                if (dialog.rating >= 4) {
                    try {
                        // A market: link needs a store app. Without one, startActivity throws
                        // ActivityNotFoundException, which is swallowed so the dialog still
                        // closes.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (Exception unused) {
                        // No app can open the store page.
                    }
                } else {
                    SupportMailer.send(context, "support@vendor.example",
                            context.getString(R.string.rating_email_subject, "3.6.1"));
                }
                // RatingActions runs on both branches and before dismiss, so a store launch that
                // fails still counts as rated.
                RatingActions.INSTANCE.invoke();
                dialog.dismiss();
                Function0<Unit> listener = dialog.onRateListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
        }
    }
}
