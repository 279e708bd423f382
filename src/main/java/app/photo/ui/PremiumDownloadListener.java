/*
 * Handles the two choices in the download popup. The first opens the premium plan screen through
 * the fragment's secondLauncher, tagged with the source select_remove_bg_download_popup. The
 * second shows an ad at the REMOVE_BG position, with ShowAdsAction as the callback that saves the
 * image.
 */
package app.photo.ui;

import app.ui.EnhancePopupFragment;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class PremiumDownloadListener implements EnhancePopupFragment.TierSelectionListener {
    public final EditBackgroundFragment fragment;

    public PremiumDownloadListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public void onFirstAction() {
        EditBackgroundFragment editBackgroundFragment = this.fragment;
        editBackgroundFragment.secondLauncher.launch(PremiumPlanActivity.Companion.createIntent(editBackgroundFragment.requireContext(), "select_remove_bg_download_popup"), null);
    }

    @Override
    public void onSecondAction() {
        AdsService.Companion.showAd(this.fragment.requireActivity(), AdsService.AdsPosition.REMOVE_BG, new ShowAdsAction(this.fragment));
    }
}
