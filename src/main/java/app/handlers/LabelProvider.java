package app.handlers;

/**
 * Supplies a display label for a format.
 */
public interface LabelProvider {
    /**
     * Implementations return the text displayed for the given format.
     */
    String getLabel(l1.t_2 t);
}
