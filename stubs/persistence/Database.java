// Alias: Room's androidx.room.RoomDatabase as the DAO names it.
package persistence;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {
}
