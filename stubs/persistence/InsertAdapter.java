// Alias: Room's androidx.room.EntityInsertionAdapter; bind gets the statement as binding.BindableStatement.
package persistence;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import binding.BindableStatement;

public abstract class InsertAdapter<T> extends EntityInsertionAdapter<T> {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(BindableStatement statement, T entity);

    /**
     * Unlike Room, each entity is bound through a fresh BindableStatement wrapper.
     */
    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind(new BindableStatement(statement), entity);
    }
}
