/*
 * Concrete M3UDatabase: createOpenHelper wires an h_2 callback that creates, drops and validates
 * the two tables and forwards create and open events to registered callbacks, then builds the
 * SQLite open helper from the configuration. d() names the tables, clearAllTables empties them in
 * one transaction, and m3uDao creates one PlaylistDaoImpl per database on first use.
 */
package com.meltavia.tivi.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.M3uDao;
import dao.PlaylistDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import x0.f_2;
import x0.h_2;

public final class M3UDatabase_Impl extends M3UDatabase {
    public volatile M3uDao m3uDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 2 here matches the target of migration1To2; the first hash passed after
        // this callback is the same string createAllTables writes to room_master_table, so the two
        // must change together.
        h_2 _openCallback = new h_2(config, new h_2.a_2(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These definitions must match the column checks in onValidateSchema below. Otherwise validation
                // reports a mismatch. itemChannel is the primary key and the only non-null column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `M3U_table` (`itemChannel` TEXT NOT NULL, `channelID` TEXT, `itemName` TEXT, `itemIcon` TEXT, `itemUrl` TEXT, `DrmLicense_key` TEXT, PRIMARY KEY(`itemChannel`))");
                // ListUrl is the whole row and its primary key, so each list URL can be stored
                // only once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `URL_table` (`ListUrl` TEXT NOT NULL, PRIMARY KEY(`ListUrl`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id with INSERT OR REPLACE keeps a single row in room_master_table,
                // overwritten on each creation.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f5a79664c7ee30f3fc4bc7e8f695e8f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data tables are dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `M3U_table`");
                _db.execSQL("DROP TABLE IF EXISTS `URL_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is checked because it can be null when no callbacks were registered;
                // this loop is where M3UDatabase.createCallback runs.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up before the registered
                // callbacks' onOpen runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public h_2.b_2 onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, z0.c_2.a_2> columns = new HashMap<>(6);
                // The true and 1 here line up with itemChannel's NOT NULL and PRIMARY KEY in
                // createAllTables; every other column passes false and 0.
                z0.c_2.a_2 column = new z0.c_2.a_2("itemChannel", "TEXT", true, 1, null, 1);
                columns.put("itemChannel", column);
                column = new z0.c_2.a_2("channelID", "TEXT", false, 0, null, 1);
                columns.put("channelID", column);
                column = new z0.c_2.a_2("itemName", "TEXT", false, 0, null, 1);
                columns.put("itemName", column);
                column = new z0.c_2.a_2("itemIcon", "TEXT", false, 0, null, 1);
                columns.put("itemIcon", column);
                column = new z0.c_2.a_2("itemUrl", "TEXT", false, 0, null, 1);
                columns.put("itemUrl", column);
                column = new z0.c_2.a_2("DrmLicense_key", "TEXT", false, 0, null, 1);
                columns.put("DrmLicense_key", column);
                HashSet<z0.c_2.b_2> foreignKeys = new HashSet<>(0);
                HashSet<z0.c_2.d_2> indices = new HashSet<>(0);
                z0.c_2 expected = new z0.c_2("M3U_table", columns, foreignKeys, indices);
                z0.c_2 existing = z0.c_2.a(db, "M3U_table");
                // Checking stops at the first mismatching table, returning false with the expected
                // and found descriptions; URL_table is compared only when M3U_table matches.
                if (!expected.equals(existing)) {
                    return new h_2.b_2(false, "M3U_table(com.meltavia.tivi.models.M3UItem).\n Expected:\n" + expected + "\n Found:\n" + existing);
                } else {
                    HashMap<String, z0.c_2.a_2> urlColumns = new HashMap<>(1);
                    column = new z0.c_2.a_2("ListUrl", "TEXT", true, 1, null, 1);
                    urlColumns.put("ListUrl", column);
                    HashSet<z0.c_2.b_2> urlForeignKeys = new HashSet<>(0);
                    HashSet<z0.c_2.d_2> urlIndices = new HashSet<>(0);
                    expected = new z0.c_2("URL_table", urlColumns, urlForeignKeys, urlIndices);
                    existing = z0.c_2.a(db, "URL_table");
                    // When both tables match, validation reports success with no message.
                    return !expected.equals(existing) ? new h_2.b_2(false, "URL_table(com.meltavia.tivi.models.UrlItem).\n Expected:\n" + expected + "\n Found:\n" + existing) : new h_2.b_2(true, null);
                }
            }
        }, "4f5a79664c7ee30f3fc4bc7e8f695e8f", "239d181154bf2091ea615a5b61725bb9");
        Context context = config.context;
        String name = config.name;
        // A configuration without a context is rejected before any open helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
            return config.sqliteOpenHelperFactory.create(configuration);
        }
    }

    @Override
    public f_2 d() {
        // No shadow tables or views exist, so both maps stay empty.
        HashMap<String, String> backgroundShadowMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewMap = new HashMap<>(0);
        // Names the two tables created in createAllTables. A new table must be added here too.
        return new f_2(this, backgroundShadowMap, viewMap, new String[]{"M3U_table", "URL_table"});
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        // endTransaction in finally rolls back both deletes if either fails, since
        // setTransactionSuccessful is then never reached; the tables are emptied together or not
        // at all.
        beginTransaction();
        try {
            database.execSQL("DELETE FROM `M3U_table`");
            database.execSQL("DELETE FROM `URL_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public M3uDao m3uDao() {
        // Double-checked creation: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each making a PlaylistDaoImpl.
        if (this.m3uDao != null) {
            return this.m3uDao;
        } else {
            synchronized (this) {
                if (this.m3uDao == null) {
                    this.m3uDao = new PlaylistDaoImpl(this);
                }

                return this.m3uDao;
            }
        }
    }
}
