/*
 * Provides the app's single database, built lazily by getDatabase with Room.databaseBuilder, the
 * M3uDao accessor, a migration from version 1 to 2 and a creation callback. The migration and
 * callback are set up during class initialisation, so they exist before the first getDatabase
 * call.
 */
package com.meltavia.tivi.database;

import android.content.Context;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.M3uDao;
import dao.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import x0.g_2;

public abstract class M3UDatabase extends g_2 {
    public static M3UDatabase instance;
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);
    public static final g_2.b_2 createCallback = new g_2.b_2() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            // Runs when the database file is first created, handing TaskRunnable.NO_OP to the
            // four-thread write executor.
            M3UDatabase.databaseWriteExecutor.execute(TaskRunnable.NO_OP);
        }
    };
    public static final y0.a_2 migration1To2;

    public abstract M3uDao m3uDao();

    /**
     * The one database of the app. Main-thread queries are allowed because ItemClickListener deletes
     * an item inside a transaction on the main thread.
     */
    public static M3UDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (M3UDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not hold on to whichever
                    // Context the caller passed.
                    instance = Room.databaseBuilder(context.getApplicationContext(), M3UDatabase.class, "m3u_database")
                            .addMigrations(migration1To2)
                            .addCallback(createCallback)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    static {
        migration1To2 = new y0.a_2(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Adds the nullable column that version 2 declares in createAllTables, so upgraded
                // databases match the schema that validation expects.
                database.execSQL("ALTER TABLE M3U_table ADD COLUMN DrmLicense_key TEXT");
            }
        };
    }
}
