// Stand-in for play-services-tasks' Continuation (not served), under its shrunk name: then = c.
package tb;

public interface a_2<TResult, TContinuationResult> {
    TContinuationResult c(i<TResult> task) throws Exception;
}
