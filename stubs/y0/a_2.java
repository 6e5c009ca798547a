// Alias: the shrunk name of Room's androidx.room.migration.Migration.
package y0;

import androidx.room.migration.Migration;

public abstract class a_2 extends Migration {
    public a_2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
