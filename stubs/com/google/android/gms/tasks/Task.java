// Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task): a working one-shot result.
// Completed through TaskCompletionSource or Tasks.forResult/forException; every listener is posted to the main
// looper once the Task completes (at once if it already has). Activity-scoped listeners are skipped once that
// activity is destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    boolean finish(T value, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true; result = value; exception = e;
            run = new ArrayList<>(waiting); waiting.clear();
        }
        for (Runnable r : run) MAIN.post(r);
        return true;
    }

    private Task<T> when(Activity activity, Runnable r) {
        // Activity-scoped listeners are dropped here only once the activity is destroyed, while
        // Play services removes them when the activity stops.
        Runnable guarded = activity == null ? r : () -> { if (!activity.isDestroyed()) r.run(); };
        synchronized (this) {
            if (!complete) { waiting.add(guarded); return this; }
        }
        MAIN.post(guarded);
        return this;
    }

    public synchronized boolean isComplete() { return complete; }
    public synchronized boolean isSuccessful() { return complete && exception == null; }
    public synchronized Exception getException() { return exception; }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { return addOnSuccessListener(null, l); }
    public Task<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) {
        return when(a, () -> { if (isSuccessful()) l.onSuccess(result); });
    }
    public Task<T> addOnFailureListener(OnFailureListener l) { return addOnFailureListener(null, l); }
    public Task<T> addOnFailureListener(Activity a, OnFailureListener l) {
        return when(a, () -> { if (exception != null) l.onFailure(exception); });
    }
    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { return addOnCompleteListener(null, l); }
    public Task<T> addOnCompleteListener(Activity a, OnCompleteListener<T> l) { return when(a, () -> l.onComplete(this)); }
}
