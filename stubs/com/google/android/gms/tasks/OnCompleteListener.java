// Stand-in for Google Play services' OnCompleteListener: called with the Task once it completes either way.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> { void onComplete(Task<T> task); }
