/*
 * Callback that PremiumDownloadListener hands to AdsService.showAd; when invoked, it has the
 * edit-background view model save the image to the gallery and returns Unit.
 */
package app.photo.ui;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowAdsAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditBackgroundFragment val$fragment;

    public ShowAdsAction(EditBackgroundFragment fragment) {
        super(0);
        val$fragment = fragment;
    }

    @Override
    public Unit invoke() {
        EditBackgroundFragment fragment = val$fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        fragment.getViewModel().saveImageToGallery();
        return Unit.INSTANCE;
    }
}
