/*
 * Inflates the settings screen and binds the back button, the premium banner, seven tappable rows
 * and a switch. inflate resolves ten ids in order and throws on the first one missing. It then
 * casts only the back button, the banner and the switch, and passes the rows through as plain
 * Views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.UnlockProBannerView;

/**
 * Views of activity_setting: the back button, the premium banner, the rows (premium plans, rate,
 * share, feedback, terms, FAQ) and the settings switch with its row.
 */
public final class SettingBinding {
    public final ConstraintLayout root;
    public final ImageButton ibBack;
    public final UnlockProBannerView layoutPremiumBanner;
    /**
     * The rows are plain Views, so any layout type works as long as it can take a click listener.
     */
    public final View layoutPremium;
    public final View layoutRate;
    public final View layoutShare;
    public final View layoutFeedback;
    public final View layoutTerms;
    public final View layoutFaq;
    /**
     * The row and the switch are separate views, so a tap on the row does not toggle settingSwitch
     * unless the caller wires it.
     */
    public final View layoutSwitch;
    /**
     * A Material switch; this class never reads or sets its checked state.
     */
    public final SwitchMaterial settingSwitch;

    public SettingBinding(ConstraintLayout root, ImageButton ibBack, UnlockProBannerView layoutPremiumBanner,
            View layoutPremium, View layoutRate, View layoutShare, View layoutFeedback, View layoutTerms,
            View layoutFaq, View layoutSwitch, SwitchMaterial settingSwitch) {
        this.root = root;
        this.ibBack = ibBack;
        this.layoutPremiumBanner = layoutPremiumBanner;
        this.layoutPremium = layoutPremium;
        this.layoutRate = layoutRate;
        this.layoutShare = layoutShare;
        this.layoutFeedback = layoutFeedback;
        this.layoutTerms = layoutTerms;
        this.layoutFaq = layoutFaq;
        this.layoutSwitch = layoutSwitch;
        this.settingSwitch = settingSwitch;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent and left unattached, so the caller places it.
        View root = inflater.inflate(R.layout.activity_setting, null, false);
        // There are ten ids, with index 0 for ibBack through index 9 for settingSwitch. The order
        // must line up with the constructor call below.
        int[] ids = {R.id.ibBack, R.id.layoutPremiumBanner, R.id.layoutPremium, R.id.layoutRate,
                R.id.layoutShare, R.id.layoutFeedback, R.id.layoutTerms, R.id.layoutFaq, R.id.layoutSwitch,
                R.id.settingSwitch};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Only the first missing id is reported; ids after it are never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Indexes 0, 1 and 9 are cast. For example, if the layout's settingSwitch were a plain
        // Switch rather than SwitchMaterial, this cast would throw ClassCastException.
        return new SettingBinding((ConstraintLayout) root, (ImageButton) views[0],
                (UnlockProBannerView) views[1], views[2], views[3], views[4], views[5], views[6], views[7],
                views[8], (SwitchMaterial) views[9]);
    }
}
