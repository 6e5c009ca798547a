// Alias: Room's androidx.room.util.DBUtil.
package dbutil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import persistence.SqlQuery;

public final class QueryUtils {
    public static Cursor query(RoomDatabase database, SqlQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query.query, maybeCopy, signal);
    }
}
