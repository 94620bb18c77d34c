// Stand-in for AndEngine's IProgressListener under a renamed name (task.ProgressListener).
package task;

public interface ProgressListener {
    void onProgress(int progress);
}
