package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.R;

/**
 * Views of activity_setting: the root and the settings switch.
 */
public final class SettingBinding {
    public final ConstraintLayout root;
    public final SwitchMaterial settingSwitch;

    public SettingBinding(ConstraintLayout root, SwitchMaterial settingSwitch) {
        this.root = root;
        this.settingSwitch = settingSwitch;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_setting, null, false);
        SwitchMaterial settingSwitch = ViewBindings.findChildViewById(root, R.id.settingSwitch);
        if (settingSwitch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.settingSwitch)));
        }
        return new SettingBinding((ConstraintLayout) root, settingSwitch);
    }
}
