// Alias: the shrunk name of Room's androidx.room.util.TableInfo (final in Room 2.6, so held): a = read;
// the nested a_2 = TableInfo.Column, b_2 = TableInfo.ForeignKey, d_2 = TableInfo.Index.
package z0;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class c_2 {
    public final TableInfo info;

    /**
     * A null indices set throws NullPointerException in the loop here, unlike Room's TableInfo,
     * which accepts null indices.
     */
    public c_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a_2> entry : columns.entrySet()) {
            realColumns.put(entry.getKey(), entry.getValue().column);
        }
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (b_2 foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.foreignKey);
        }
        Set<TableInfo.Index> realIndices = new HashSet<>();
        for (d_2 index : indices) {
            realIndices.add(index.index);
        }
        this.info = new TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    private c_2(TableInfo info) {
        this.info = info;
    }

    public static c_2 a(SupportSQLiteDatabase database, String tableName) {
        return new c_2(TableInfo.read(database, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && info.equals(((c_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    public static final class a_2 {
        public final TableInfo.Column column;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    public static final class b_2 {
        public final TableInfo.ForeignKey foreignKey;

        public b_2(TableInfo.ForeignKey foreignKey) {
            this.foreignKey = foreignKey;
        }
    }

    public static final class d_2 {
        public final TableInfo.Index index;

        public d_2(TableInfo.Index index) {
            this.index = index;
        }
    }
}
