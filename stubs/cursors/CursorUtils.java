// Alias: Room's androidx.room.util.CursorUtil.
package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class CursorUtils {
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
