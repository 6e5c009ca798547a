// Alias: the shrunk name of Room's androidx.room.RoomOpenHelper; the nested a_2 = RoomOpenHelper.Delegate,
// b_2 = RoomOpenHelper.ValidationResult.
package x0;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

public class h_2 extends RoomOpenHelper {
    public h_2(DatabaseConfiguration configuration, RoomOpenHelper.Delegate delegate, String identityHash, String legacyHash) {
        super(configuration, delegate, identityHash, legacyHash);
    }

    public abstract static class a_2 extends RoomOpenHelper.Delegate {
        public a_2(int version) {
            super(version);
        }
    }

    public static class b_2 extends RoomOpenHelper.ValidationResult {
        public b_2(boolean isValid, String expectedFoundMsg) {
            super(isValid, expectedFoundMsg);
        }
    }
}
