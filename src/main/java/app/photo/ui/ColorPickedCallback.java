package app.photo.ui;

import java.util.ArrayList;
import java.util.List;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Receives a hex string without '#'. For example, "FF0000" becomes "#FF0000".
 */
public final class ColorPickedCallback extends mj.k_2 implements lj.l_2 {
    public final EditBackgroundFragment this$0;

    public ColorPickedCallback(EditBackgroundFragment editBackgroundFragment) {
        super(1);
        this.this$0 = editBackgroundFragment;
    }

    @Override
    public Object b(Object obj) {
        String colorHex = (String) obj;
        mj.j_2.g(colorHex, "colorHex");
        EditBackgroundFragment this$0 = this.this$0;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        EditBackgroundViewModel viewModel = this$0.getViewModel();
        String color = "#" + colorHex;
        mj.j_2.g(color, "colorHex");
        List<BackgroundOption> options = viewModel.uiState.getValue().backgroundOptions;
        // Null options make the pick a no-op.
        if (options != null) {
            ArrayList colorOptions = new ArrayList<>();
            for (Object option : options) {
                if (option instanceof BackgroundOption.ColorOption) {
                    colorOptions.add(option);
                }
            }
            // The picked color is appended to the first color group, which is then stored in the state.
            BackgroundOption.ColorOption colorOption = (BackgroundOption.ColorOption) aj.n_2.X(colorOptions);
            // When no color group exists, the picked color is dropped.
            if (colorOption != null) {
                // indexOf uses ColorOption.equals, so the first equal group is replaced.
                int index = options.indexOf(colorOption);
                // The color list is copied, so the existing option is never mutated.
                List colors = aj.n_2.m0(colorOption.colors);
                ((ArrayList) colors).add(color);
                List newColors = aj.n_2.S(colors);
                String name = colorOption.name;
                mj.j_2.g(name, "name");
                BackgroundOption.ColorOption updatedOption = new BackgroundOption.ColorOption(name, newColors);
                // The options list is copied too, so the old state's list stays unchanged.
                List updatedOptions = aj.n_2.m0(options);
                ((ArrayList) updatedOptions).set(index, updatedOption);
                zj.e0_2 uiState = viewModel.uiState;
                Object value;
                // Retries until the new state is written without a concurrent change.
                while (!uiState.f(value = uiState.getValue(),
                        EditBackgroundState.copy((EditBackgroundState) value, null, updatedOptions, 0, new zi.f_2<>(updatedOption, color), 0.0F, 0.0F, null, null, false, 501))) {}
                // Runs after the state write, so the refresh sees the new options.
                viewModel.refreshPreview();
            }
        }
        return zi.l_2.a;
    }
}
