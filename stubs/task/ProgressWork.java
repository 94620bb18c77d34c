// Stand-in for AndEngine's ProgressCallable under a renamed name (task.ProgressWork).
package task;

public interface ProgressWork {
    Object run(ProgressListener listener) throws Exception;
}
