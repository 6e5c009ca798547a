// Alias: Room's androidx.room.RoomDatabase as the DAO names it. checkState and b =
// assertNotSuspendingTransaction, c = beginTransaction, j = setTransactionSuccessful, f = endTransaction.
package persistence;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {
    public void checkState() {
        assertNotSuspendingTransaction();
    }

    public void b() {
        assertNotSuspendingTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public void j() {
        setTransactionSuccessful();
    }

    public void f() {
        endTransaction();
    }
}
