/*
 * Wrapper around one string, with equality, hashing and toString all delegating to that string.
 */
package app.value;

import kotlin.jvm.internal.Intrinsics;

public final class StringValueHolder implements StringValue {
    public final String value;

    public StringValueHolder(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StringValueHolder)) return false;
        StringValueHolder another = (StringValueHolder) other;
        // Compares the two values null-safely, so two holders of null count as equal.
        return Intrinsics.areEqual(value, another.value);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Dereferences value, so hashing requires a non-null string.
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
