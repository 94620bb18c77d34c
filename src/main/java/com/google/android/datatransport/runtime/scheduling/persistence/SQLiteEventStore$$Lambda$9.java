/*
 * Binds an event store and a transport context into a SQLiteEventStore.Function which, given a
 * database, passes all three to SQLiteEventStore.persistContext.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

final /* synthetic */ class SQLiteEventStore$$Lambda$9 implements SQLiteEventStore.Function {
    private final SQLiteEventStore eventStore;
    private final TransportContext transportContext;

    /**
     * The constructor is private, so instances come only from create.
     */
    private SQLiteEventStore$$Lambda$9(SQLiteEventStore eventStore, TransportContext transportContext) {
        this.eventStore = eventStore;
        this.transportContext = transportContext;
    }

    public static SQLiteEventStore.Function create(SQLiteEventStore eventStore, TransportContext transportContext) {
        return new SQLiteEventStore$$Lambda$9(eventStore, transportContext);
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public Object apply(Object obj) {
        // The argument must be a SQLiteDatabase, or the cast throws ClassCastException;
        // persistContext's result is returned as is.
        return SQLiteEventStore.persistContext(this.eventStore, this.transportContext, (SQLiteDatabase) obj);
    }
}
