/*
 * Lifecycle-aware view model that passes screen actions to its repository; every write is queued
 * rather than performed inline.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;

import java.util.List;

import repository.M3URepository;

/**
 * The one view model over the repository: items is the channel list; the playlist addresses are
 * repository.urls.
 */
public class M3UViewModel extends AndroidViewModel {
    public final M3URepository repository;
    public final LiveData<List<M3UItem>> items;

    public M3UViewModel(@NonNull Application application) {
        super(application);
        // Each view model builds its own repository, but writes from all of them share the
        // repository's static queue.
        this.repository = new M3URepository(application);
        // The same LiveData the repository fetched, so observers see database changes as they
        // happen.
        this.items = this.repository.items;
    }

    public void addItem(M3UItem item) {
        this.repository.insert(item);
    }

    public void insertUrl(UrlItem urlItem) {
        this.repository.insertUrl(urlItem);
    }

    public void deleteUrl(UrlItem urlItem) {
        this.repository.deleteUrl(urlItem);
    }

    public void deleteAll() {
        this.repository.deleteAll();
    }

    /**
     * Clears the channels before UpdateTask adds the new playlist's ones.
     */
    public void prepareUpdate() {
        // The ordering holds because deleteAll and the later addItem calls join one sequential
        // queue: the clear finishes before the first insert, even though neither call blocks.
        deleteAll();
    }
}
