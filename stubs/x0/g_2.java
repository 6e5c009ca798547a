// Alias: the shrunk name of Room's androidx.room.RoomDatabase (by way of persistence.Database).
// d = createInvalidationTracker; the nested b_2 = RoomDatabase.Callback.
package x0;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import persistence.Database;

public abstract class g_2 extends Database {
    public abstract InvalidationTracker d();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return d();
    }

    public static class b_2 extends RoomDatabase.Callback {
    }
}
