/*
 * Stores and reads playlist data in two tables on one Database: M3U_table holds channel entries
 * and URL_table holds playlist addresses. The constructor builds the statement adapters once, and
 * the DAO methods reuse them. Each write method checks the suspending-transaction guard, opens a
 * transaction, runs one adapter, marks the transaction successful and ends it in finally. The read
 * methods return LiveData from the database's invalidation tracker, which is tied to one table
 * name and backed by a QueryM3UItems or QueryUrlItems callable.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import binding.BindableStatement;

import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;

import persistence.Database;
import persistence.DeleteAdapter;
import persistence.InsertAdapter;
import persistence.SharedStatement;
import persistence.SqlQuery;

import java.util.List;

public final class PlaylistDaoImpl implements M3uDao {
    public final Database database;
    public final DeleteAdapter<M3UItem> deleteM3UItem;
    public final DeleteAdapter<UrlItem> deleteUrlItem;
    public final InsertAdapter<M3UItem> insertM3UItem;
    public final InsertAdapter<UrlItem> insertUrlItem;
    public final SharedStatement deleteAllM3UItems;

    public PlaylistDaoImpl(Database database) {
        this.database = database;
        this.insertM3UItem = new InsertAdapter<M3UItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE makes SQLite skip a row that would break a table constraint
                // instead of raising an error, so storing a channel that clashes with an existing
                // row leaves the old row unchanged.
                return "INSERT OR IGNORE INTO `M3U_table` (`itemChannel`,`channelID`,`itemName`,`itemIcon`,`itemUrl`,`DrmLicense_key`) VALUES (?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 in the order of the column list above. Each null
            // field is bound as SQL NULL because bindString does not accept null.
            @Override
            public void bind(BindableStatement statement, M3UItem m3UItem) {
                if (m3UItem.getItemChannel() == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, m3UItem.getItemChannel());
                }
                if (m3UItem.getChannelID() == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, m3UItem.getChannelID());
                }
                if (m3UItem.getItemName() == null) {
                    statement.delegate.bindNull(3);
                } else {
                    statement.delegate.bindString(3, m3UItem.getItemName());
                }
                if (m3UItem.getItemIcon() == null) {
                    statement.delegate.bindNull(4);
                } else {
                    statement.delegate.bindString(4, m3UItem.getItemIcon());
                }
                if (m3UItem.getItemUrl() == null) {
                    statement.delegate.bindNull(5);
                } else {
                    statement.delegate.bindString(5, m3UItem.getItemUrl());
                }
                if (m3UItem.getDrmLicense() == null) {
                    statement.delegate.bindNull(6);
                } else {
                    statement.delegate.bindString(6, m3UItem.getDrmLicense());
                }
            }
        };
        this.insertUrlItem = new InsertAdapter<UrlItem>(database) {
            @Override
            public String createQuery() {
                // The same ignore rule applies here: adding a URL that would break a constraint on
                // URL_table is dropped without error.
                return "INSERT OR IGNORE INTO `URL_table` (`ListUrl`) VALUES (?)";
            }

            @Override
            public void bind(BindableStatement statement, UrlItem urlItem) {
                if (urlItem.getUrl() == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, urlItem.getUrl());
                }
            }
        };
        this.deleteM3UItem = new DeleteAdapter<M3UItem>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on itemChannel alone, so every row that shares the passed
                // item's channel value is deleted, not only that item. A null channel binds NULL,
                // and NULL = NULL is not true in SQL, so it deletes nothing.
                return "DELETE FROM `M3U_table` WHERE `itemChannel` = ?";
            }

            @Override
            public void bind(BindableStatement statement, M3UItem m3UItem) {
                if (m3UItem.getItemChannel() == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, m3UItem.getItemChannel());
                }
            }
        };
        this.deleteUrlItem = new DeleteAdapter<UrlItem>(database) {
            @Override
            public String createQuery() {
                // A null URL binds NULL, which matches no row, so nothing is deleted in that case.
                return "DELETE FROM `URL_table` WHERE `ListUrl` = ?";
            }

            @Override
            public void bind(BindableStatement statement, UrlItem urlItem) {
                if (urlItem.getUrl() == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, urlItem.getUrl());
                }
            }
        };
        // Holds a single parameterless statement that deleteAll acquires and hands back after each
        // use.
        this.deleteAllM3UItems = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM M3U_table";
            }
        };
    }

    @Override
    public void insertUrl(UrlItem urlItem) {
        this.database.assertNotSuspendingTransaction();
        // If anything in the try block throws, setTransactionSuccessful is skipped, and
        // endTransaction in finally then leaves the transaction unmarked, so it is not committed.
        this.database.beginTransaction();
        try {
            this.insertUrlItem.insert(urlItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(M3UItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertM3UItem.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteUrl(UrlItem urlItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds this one item's URL into the delete statement and runs it.
            this.deleteUrlItem.handle(urlItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in finally after
        // endTransaction, so it returns to the shared holder even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllM3UItems.acquire();
        this.database.beginTransaction();
        try {
            // The affected row count returned here is ignored. An empty table simply deletes zero
            // rows.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllM3UItems.release(statement);
        }
    }

    @Override
    public LiveData<List<M3UItem>> getAllItems() {
        // The query has zero bind arguments. It is not released here because the callable keeps
        // using it and releases it in its own finalize.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM M3U_table", 0);
        // Only M3U_table is watched, and the callable rebuilds the whole list from a fresh SELECT
        // each time it runs.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"M3U_table"}, false, new QueryM3UItems(this, query));
    }

    @Override
    public LiveData<List<UrlItem>> getAllUrls() {
        SqlQuery query = SqlQuery.acquire("SELECT * FROM URL_table", 0);
        // This mirrors getAllItems, but it watches URL_table and maps rows to UrlItem.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"URL_table"}, false, new QueryUrlItems(this, query));
    }
}
