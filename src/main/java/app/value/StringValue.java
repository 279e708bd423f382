/*
 * Abstraction over any object that exposes a single string value.
 */
package app.value;

public interface StringValue {
    String getValue();
}
