// Stand-in for the value holder of the library behind tasks.Mapper (not identified, not served).
package support;

public final class Ref {
    public Object value;

    public Ref(Object value) {
        this.value = value;
    }
}
