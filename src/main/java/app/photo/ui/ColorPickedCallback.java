/*
 * Takes the hex string chosen in the color picker and adds it to the background list held in the
 * state of the edit-background view model. It prefixes the string with #, finds the first
 * ColorOption in the current list, and builds a replacement with the color appended and duplicates
 * dropped. It writes the new list and the selected option and color into the state, then asks the
 * view model to refresh the preview. Nothing changes when the state has no background list or the
 * list holds no color group.
 */
package app.photo.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class ColorPickedCallback extends Lambda implements Function1 {
    public final EditBackgroundFragment fragment;

    public ColorPickedCallback(EditBackgroundFragment editBackgroundFragment) {
        super(1);
        this.fragment = editBackgroundFragment;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast expects a String; a null value throws at the check below.
        String colorHex = (String) obj;
        Intrinsics.checkNotNullParameter(colorHex, "colorHex");
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        EditBackgroundViewModel viewModel = fragment.getViewModel();
        // The picker's value arrives without a leading #; for example, FF0000 becomes #FF0000.
        String color = "#" + colorHex;
        Intrinsics.checkNotNullParameter(color, "colorHex");
        List<BackgroundOption> options = viewModel.getUiState().getValue().getBackgrounds();
        if (options != null) {
            ArrayList colorOptions = new ArrayList<>();
            for (Object option : options) {
                if (option instanceof BackgroundOption.ColorOption) {
                    colorOptions.add(option);
                }
            }
            // The picked color is appended to the first color group, which is then stored in the state.
            BackgroundOption.ColorOption colorOption = (BackgroundOption.ColorOption) CollectionsKt.firstOrNull(colorOptions);
            if (colorOption != null) {
                // indexOf finds this same option's position, because only a ColorOption can equal
                // it and it is the first one.
                int index = options.indexOf(colorOption);
                List colors = CollectionsKt.toMutableList((Collection) colorOption.colors);
                ((ArrayList) colors).add(color);
                // distinct keeps the first occurrence: picking #000000 when the group already
                // holds it leaves the list unchanged, while #FF0000 is added at the end.
                List newColors = CollectionsKt.distinct(colors);
                String name = colorOption.name;
                Intrinsics.checkNotNullParameter(name, "name");
                BackgroundOption.ColorOption updatedOption = new BackgroundOption.ColorOption(name, newColors);
                // A copy of the whole list with only that index replaced, so the list in the old
                // state is not altered.
                List updatedOptions = CollectionsKt.toMutableList((Collection) options);
                ((ArrayList) updatedOptions).set(index, updatedOption);
                MutableStateFlow uiState = viewModel.getUiState();
                Object value;
                // Retries until the new state is written without a concurrent change.
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        EditBackgroundState.copy((EditBackgroundState) value, null, updatedOptions, 0, new Pair<>(updatedOption, color), 0.0F, 0.0F, null, null, false, 501))) {}
                // Called only after the state write has succeeded.
                viewModel.refreshPreview();
            }
        }
        return Unit.INSTANCE;
    }
}
