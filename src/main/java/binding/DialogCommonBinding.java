/*
 * Holds the shared layout of a generic dialog with an icon, a title, content and two actions, so
 * one binding can serve several prompts. All six views are stored as passed, and no inflate or
 * null checks happen here.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Views of dialog_common: icon, title, content and the two buttons.
 */
public final class DialogCommonBinding {
    public final LinearLayout root;
    public final ImageView ivIcon;
    public final TextView tvContent;
    public final TextView tvTitle;
    /**
     * Both actions are AppCompatButton, while other dialogs in this package use a LinearLayout or
     * a TextView for the same role.
     */
    public final AppCompatButton vPrimary;
    public final AppCompatButton vSecondary;

    public DialogCommonBinding(LinearLayout root, ImageView ivIcon, TextView tvContent, TextView tvTitle,
            AppCompatButton vPrimary, AppCompatButton vSecondary) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vPrimary = vPrimary;
        this.vSecondary = vSecondary;
    }
}
