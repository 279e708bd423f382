// Stand-in for the scheduling call of the library behind tasks.Mapper (not identified, not served):
// runOn runs a task on a scheduler and returns its pending result. The library's code is not
// here, so the call fails if it is ever reached.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Rx {
    private Rx() {
    }

    public static Result runOn(Executor scheduler, Callable<?> task) {
        throw new UnsupportedOperationException("tasks.Rx stands in for a library that is not served");
    }
}
