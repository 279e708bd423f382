/*
 * Turns a click into one view-model action chosen by kind; the target is fixed at construction and
 * cast only when clicked.
 */
package common;

import android.view.View;

import anime.EditorViewModel;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 3: AnimeResultActivity share to TikTok.
 */
public final class ShareTiktokClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareTiktokClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 3 is the only branch, so other kinds do nothing. A target that is not an
        // AnimeResultActivity throws ClassCastException here, on the click.
        switch (this.kind) {
            case 3: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                activity.getViewModel().selectOption(EditorViewModel.SHARE_TIKTOK);
                break;
            }
        }
    }
}
