/*
 * Keeps a duplicate-free list of registered activities behind a lazily created singleton, holding
 * each one weakly. Every registration first drops entries whose activity was collected or is
 * finishing, then adds the activity unless it is already listed.
 */
package com.nortaren.ronda.game.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that registered themselves, weakly; finished or collected screens are dropped
 * on the next call.
 */
public final class ActivityRegistry {

    private static ActivityRegistry instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null)
            instance = new ActivityRegistry();
        return instance;
    }

    public synchronized void register(Activity activity) {
        // Pruning first keeps dead entries from piling up between registrations.
        prune();
        // Compares by identity, so registering the same activity twice keeps one entry.
        for (WeakReference<Activity> ref : activities)
            if (ref.get() == activity)
                return;
        activities.add(new WeakReference<>(activity));
    }

    private void prune() {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing())
                it.remove();
        }
    }
}
