/*
 * Chained setters fill the fields that StyleOptionBase binds, and equals and hashCode compare
 * those same fields, so Epoxy rebinds a style only when something it shows has changed.
 */
package styles;

import android.view.View;

import java.util.Objects;

import ixvelio.app.remove.data.Effect;

/**
 * The StyleOptionBase that the restyle screen adds, with the setters and the value equality that
 * Epoxy's diffing uses.
 */
public class StyleOption extends StyleOptionBase {

    public StyleOption effect(Effect effect) {
        // Epoxy's guard against changing a model after it was added to a controller; it throws in
        // that case.
        onMutation();
        this.effect = effect;
        return this;
    }

    public StyleOption selected(boolean selected) {
        onMutation();
        this.selected = selected;
        return this;
    }

    public StyleOption locked(boolean locked) {
        onMutation();
        this.locked = locked;
        return this;
    }

    public StyleOption clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // super.equals covers the base model's own state, such as its id and layout.
        if (!(o instanceof StyleOption) || !super.equals(o)) {
            return false;
        }
        StyleOption that = (StyleOption) o;
        return selected == that.selected && locked == that.locked && Objects.equals(effect, that.effect)
                && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(effect);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (locked ? 1 : 0);
        // Hashes the listener the same way equals compares it, so equal models hash equally.
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StyleOption{effect=" + effect + ", selected=" + selected + ", locked=" + locked + "}" + super.toString();
    }
}
