/*
 * Runs the stored SELECT against the DAO's database and turns each cursor row into an M3UItem for
 * the LiveData built in getAllItems. Column positions are looked up by name once per call and then
 * read on every row. The cursor is closed in finally even if mapping fails, and the query object
 * is released only when this callable is finalized.
 */
package dao;

import android.database.Cursor;

import com.meltavia.tivi.models.M3UItem;

import cursors.CursorUtils;
import dbutil.QueryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import persistence.SqlQuery;

public class QueryM3UItems implements Callable<List<M3UItem>> {
    public final SqlQuery statement;
    public final PlaylistDaoImpl dao;

    public QueryM3UItems(PlaylistDaoImpl dao, SqlQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        // The query has to stay usable for every call(), so it is released at finalization and
        // never after a single run.
        this.statement.release();
    }

    @Override
    public List<M3UItem> call() {
        ArrayList arrayList;
        Cursor cursor = QueryUtils.query(this.dao.database, this.statement, false, null);
        try {
            // Indexes come from column names, so the physical column order of M3U_table does not
            // matter to the mapping below.
            int itemChannelIndex = CursorUtils.getColumnIndex(cursor, "itemChannel");
            int channelIdIndex = CursorUtils.getColumnIndex(cursor, "channelID");
            int itemNameIndex = CursorUtils.getColumnIndex(cursor, "itemName");
            int itemIconIndex = CursorUtils.getColumnIndex(cursor, "itemIcon");
            int itemUrlIndex = CursorUtils.getColumnIndex(cursor, "itemUrl");
            int drmLicenseIndex = CursorUtils.getColumnIndex(cursor, "DrmLicense_key");
            // The list is presized from the row count. An empty table gives an empty list, never
            // null.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                M3UItem m3UItem = new M3UItem();
                m3UItem.setItemChannel(cursor.getString(itemChannelIndex));
                m3UItem.setChannelID(cursor.getString(channelIdIndex));
                m3UItem.setItemName(cursor.getString(itemNameIndex));
                m3UItem.setItemIcon(cursor.getString(itemIconIndex));
                m3UItem.setItemUrl(cursor.getString(itemUrlIndex));
                m3UItem.setDrmLicense(cursor.getString(drmLicenseIndex));
                arrayList.add(m3UItem);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
