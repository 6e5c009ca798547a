package androidx.fragment.app;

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
 * The app's repository (kept under its shrunk name): f is the DAO, items the channel list, liveData the
 * playlist addresses. Writes run on M3UDatabase.databaseWriteExecutor one after another, in the order
 * they were asked for, so the channels keep the playlist's order and a delete-all comes before the
 * inserts that follow it.
 */
public final class j0_2 {
    private static final Executor WRITES = MoreExecutors.newSequentialExecutor(M3UDatabase.databaseWriteExecutor);

    public final M3uDao f;
    public final LiveData<List<M3UItem>> items;
    public final LiveData<List<UrlItem>> liveData;

    public j0_2(Application application) {
        this.f = M3UDatabase.getDatabase(application).m3uDao();
        this.items = f.getAllItems();
        this.liveData = f.getAllUrls();
    }

    public void insert(M3UItem item) {
        WRITES.execute(() -> f.insert(item));
    }

    public void insertUrl(UrlItem urlItem) {
        WRITES.execute(() -> f.insertUrl(urlItem));
    }

    public void deleteUrl(UrlItem urlItem) {
        WRITES.execute(() -> f.deleteUrl(urlItem));
    }

    public void deleteAll() {
        WRITES.execute(f::deleteAll);
    }
}
