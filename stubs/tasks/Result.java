// Stand-in for the pending result type of the library behind tasks.Mapper (not identified, not
// served): the value createInfo returns.
package tasks;

public interface Result {
}
