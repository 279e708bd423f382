// Stand-in for the owner type of the library behind tasks.Mapper (not identified, not served):
// scheduler is the executor its tasks run on.
package pipeline;

import java.util.concurrent.Executor;

public final class Pipeline {
    public final Executor scheduler;

    public Pipeline(Executor scheduler) {
        this.scheduler = scheduler;
    }
}
