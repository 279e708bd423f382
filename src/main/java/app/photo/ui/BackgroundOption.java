/*
 * Models the two kinds of background choice offered when editing a background: a named group of
 * color strings, or a named group of photo backgrounds with a flag for a local photo. Both
 * subclasses are value objects whose equals, hashCode and toString use all of their own fields, so
 * two options built from equal names and equal lists compare equal. BackgroundSelectionListener
 * passes these options to the view model. ColorPickedCallback builds a new ColorOption with a
 * longer list and puts it in place of the old one.
 */
package app.photo.ui;

import java.util.List;

import ixvelio.app.remove.data.PhotoBackground;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sealed, so ColorOption and PhotoOption are the only direct subclasses, and a type check over
 * both covers every case.
 */
public abstract sealed class BackgroundOption permits BackgroundOption.ColorOption, BackgroundOption.PhotoOption {
    public final String name;

    /**
     * The marker argument is not read; both subclasses pass null.
     */
    public BackgroundOption(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static final class ColorOption extends BackgroundOption {
        /**
         * Holds the same name that was passed to the base constructor; the getName override
         * returns this field.
         */
        public final String name;
        public final List<String> colors;

        public ColorOption(String name, List<String> colors) {
            super(name, null);
            this.name = name;
            this.colors = colors;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BackgroundOption.ColorOption)) {
                return false;
            }
            BackgroundOption.ColorOption other = (BackgroundOption.ColorOption) o;
            if (!Intrinsics.areEqual(name, other.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(colors, other.colors)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // name must be non-null here, because hashCode is called on it directly; the result is
            // name.hashCode() * 31 + colors.hashCode().
            int result = name.hashCode() * 31;
            return colors.hashCode() + result;
        }

        @Override
        public String toString() {
            // Produces text such as Color(name=Basic, colors=[#FFFFFF, #000000]).
            return "Color(name=" + name + ", colors=" + colors + ')';
        }
    }

    public static final class PhotoOption extends BackgroundOption {
        public final String name;
        public final List<PhotoBackground> backgrounds;
        public final boolean isLocalPhoto;

        public PhotoOption(String name, List<PhotoBackground> backgrounds, boolean isLocalPhoto) {
            super(name, null);
            // A null backgrounds list throws here; name and isLocalPhoto have no such check.
            Intrinsics.checkNotNullParameter(backgrounds, "backgrounds");
            this.name = name;
            this.backgrounds = backgrounds;
            this.isLocalPhoto = isLocalPhoto;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BackgroundOption.PhotoOption)) {
                return false;
            }
            BackgroundOption.PhotoOption other = (BackgroundOption.PhotoOption) o;
            if (!Intrinsics.areEqual(name, other.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(backgrounds, other.backgrounds)) {
                return false;
            }
            // Compared last, so options with equal names and backgrounds still differ when one is
            // local and the other is not.
            return isLocalPhoto == other.isLocalPhoto;
        }

        @Override
        public int hashCode() {
            // Chains the fields with 31: ((name * 31) + backgrounds) * 31, plus 1 when
            // isLocalPhoto and 0 otherwise; name must be non-null.
            int result = name.hashCode() * 31;
            result = (backgrounds.hashCode() + result) * 31;
            return result + (isLocalPhoto ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Photo(name=" + name + ", backgrounds=" + backgrounds
                    + ", isLocalPhoto=" + isLocalPhoto + ')';
        }
    }
}
