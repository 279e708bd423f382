// Stand-in for the input type of the library behind tasks.Mapper (not identified, not served):
// data() is the value it carries.
package input;

public interface Input {
    Object data();
}
