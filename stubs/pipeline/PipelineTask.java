// Stand-in for the task type of the library behind tasks.Mapper (not identified, not served): a
// task of a pipeline over one referenced value. The library's code is not here, so running it
// fails.
package pipeline;

import java.util.concurrent.Callable;

import support.Ref;

public final class PipelineTask implements Callable<Object> {
    public final Pipeline pipeline;
    public final Ref ref;

    public PipelineTask(Pipeline pipeline, Ref ref) {
        this.pipeline = pipeline;
        this.ref = ref;
    }

    @Override
    public Object call() {
        throw new UnsupportedOperationException("pipeline.PipelineTask stands in for a library that is not served");
    }
}
