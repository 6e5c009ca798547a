/*
 * Reads every row of the stored URL query into a UrlItem for getAllUrls, using only the ListUrl
 * column. It follows the same pattern as the M3U reader: the cursor is closed in finally on each
 * call, and the query is released only at finalize so repeated calls can reuse it.
 */
package dao;

import android.database.Cursor;

import com.meltavia.tivi.models.UrlItem;

import cursors.CursorUtils;
import dbutil.QueryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import persistence.SqlQuery;

public class QueryUrlItems implements Callable<List<UrlItem>> {
    public final SqlQuery statement;
    public final PlaylistDaoImpl dao;

    public QueryUrlItems(PlaylistDaoImpl dao, SqlQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public List<UrlItem> call() {
        ArrayList arrayList;
        Cursor cursor = QueryUtils.query(this.dao.database, this.statement, false, null);
        try {
            int urlIndex = CursorUtils.getColumnIndex(cursor, "ListUrl");
            // For zero rows the loop never runs, and the method returns an empty list.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(urlIndex);
                UrlItem urlItem = new UrlItem(string);
                arrayList.add(urlItem);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
