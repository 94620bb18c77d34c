// Stand-in for Play Core's Task: a thin face over the Play services Task stand-in (listeners on the main looper).
package com.google.android.play.core.tasks;

public class Task<T> {
    private final com.google.android.gms.tasks.Task<T> task;

    public Task(com.google.android.gms.tasks.Task<T> task) { this.task = task; }
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { task.addOnSuccessListener(l::onSuccess); return this; }
    public Task<T> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l::onFailure); return this; }
}
