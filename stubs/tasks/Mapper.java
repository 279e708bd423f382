// Stand-in for the library continuation that app.events.ViewClickHandler.createInfo implements
// (the library is not identified in the first commit and is not served): maps one input to the
// result of the next step. Nothing in the app calls it.
package tasks;

public interface Mapper {
    Result createInfo(Object input);
}
