/*
 * Sits between the view model and the DAO. Reads are the two LiveData objects, fetched once and
 * shared. Writes are queued and return at once, without waiting for the database.
 */
package repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.MoreExecutors;
import com.meltavia.tivi.database.M3UDatabase;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;

import dao.M3uDao;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The app's repository: m3uDao is the DAO, items the channel list, urls the playlist addresses. Writes run on M3UDatabase.databaseWriteExecutor one after another, in the order
 * they were asked for, so the channels keep the playlist's order and a delete-all comes before the
 * inserts that follow it.
 */
public final class M3URepository {
    /**
     * The field is static, so every repository instance shares one queue. The sequential wrapper
     * starts a write only after the previous one has finished, however many threads the underlying
     * executor has.
     */
    private static final Executor WRITES = MoreExecutors.newSequentialExecutor(M3UDatabase.databaseWriteExecutor);

    public final M3uDao m3uDao;
    public final LiveData<List<M3UItem>> items;
    public final LiveData<List<UrlItem>> urls;

    public M3URepository(Application application) {
        this.m3uDao = M3UDatabase.getDatabase(application).m3uDao();
        // Fetched once here; every observer gets these same LiveData objects.
        this.items = m3uDao.getAllItems();
        this.urls = m3uDao.getAllUrls();
    }

    public void insert(M3UItem item) {
        // Returns before the insert runs; a caller learns that the row exists only through items.
        WRITES.execute(() -> m3uDao.insert(item));
    }

    public void insertUrl(UrlItem urlItem) {
        WRITES.execute(() -> m3uDao.insertUrl(urlItem));
    }

    public void deleteUrl(UrlItem urlItem) {
        WRITES.execute(() -> m3uDao.deleteUrl(urlItem));
    }

    public void deleteAll() {
        WRITES.execute(m3uDao::deleteAll);
    }
}
