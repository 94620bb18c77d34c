package app.db;

import androidx.room.h_2;

import app.sqlite.SqlStatement;

public abstract class InsertionAdapter extends SharedStatement {
    /**
     * Creates an InsertionAdapter for the given database.
     *
     * @param database The database to insert data into.
     */
    public InsertionAdapter(h_2 database) {
        super(database);
    }

    /**
     * Inserts the given entity in the database.
     *
     * @param entity The entity to insert.
     */
    public final void insert(Object entity) {
        // Released in finally, so the statement is returned even when bind or executeInsert
        // throws.
        final SqlStatement stmt = acquire();
        try {
            // Subclasses set the statement's parameters from the entity before it runs.
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    /**
     * Called by the {@link #insert(Object)} to bind the parameters of the SQL statement
     * with the given entity.
     *
     * @param stmt   The SQL statement to bind values into.
     * @param entity The entity.
     */
    protected abstract void bind(SqlStatement stmt, Object entity);
}
