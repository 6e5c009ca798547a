package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;

import java.util.List;

/**
 * The one view model over the repository. The channel list is read as items, liveData and
 * m3uItemsLiveData (one LiveData); the playlist addresses as state.liveData (state is the repository).
 * app.viewmodel.M3UViewModel is this class under its other name.
 */
public class M3UViewModel extends AndroidViewModel {
    public final j0_2 repository;
    public final j0_2 state;
    public final LiveData<List<M3UItem>> items;
    public final LiveData<List<M3UItem>> liveData;
    public final LiveData<List<M3UItem>> m3uItemsLiveData;

    public M3UViewModel(@NonNull Application application) {
        super(application);
        this.repository = new j0_2(application);
        this.state = this.repository;
        this.items = this.repository.items;
        this.liveData = this.items;
        this.m3uItemsLiveData = this.items;
    }

    public void addItem(M3UItem item) {
        this.repository.insert(item);
    }

    public void insertUrl(UrlItem urlItem) {
        this.repository.insertUrl(urlItem);
    }

    public void addUrl(UrlItem urlItem) {
        insertUrl(urlItem);
    }

    public void addUrlItem(UrlItem urlItem) {
        insertUrl(urlItem);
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
        deleteAll();
    }
}
