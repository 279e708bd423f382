/*
 * Two render choices, each keyed by a string matched case-insensitively against config entries.
 */
package app.render;

public enum RenderType {
    BEST_LOOK("super"),
    FAST_RENDER("simple");

    public final String value;

    RenderType(String value) {
        this.value = value;
    }
}
