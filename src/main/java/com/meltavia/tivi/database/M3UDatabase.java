package com.meltavia.tivi.database;

import dao.M3uDao;
import dao.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import x0.g_2;

public abstract class M3UDatabase extends g_2 {
    public static final M3UDatabase dummyInstance = null;
    public static M3UDatabase instance;
    /**
     * This is a shared pool of four threads. The create callback submits a no-op task to it.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);
    public static final g_2.b_2 createCallback = new g_2.b_2() {
        @Override
        public void a(a1.a_2 db) {
            M3UDatabase database = M3UDatabase.dummyInstance;
            M3UDatabase.databaseWriteExecutor.execute(TaskRunnable.NO_OP);
        }
    };
    public static final y0.a_2 migration1To2;

    public abstract M3uDao m3uDao();

    static {
        // Moving from 1 to 2 only adds the nullable DrmLicense_key column, so existing rows get
        // NULL there.
        migration1To2 = new y0.a_2(1, 2) {
            @Override
            public void a(a1.a_2 database) {
                ((b1.a_2) database).f.execSQL("ALTER TABLE M3U_table ADD COLUMN DrmLicense_key TEXT");
            }
        };
    }
}
