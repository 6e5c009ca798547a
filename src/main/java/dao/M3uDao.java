/*
 * Data-access interface. M3URepository calls the writes on its serial executor and reads the two
 * LiveData lists once, in its constructor.
 */
package dao;

import androidx.lifecycle.LiveData;

import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;

import java.util.List;

/**
 * The playlist DAO: channels in M3U_table, playlist addresses in URL_table.
 */
public interface M3uDao {
    void insert(M3UItem item);

    void insertUrl(UrlItem urlItem);

    void deleteUrl(UrlItem urlItem);

    void deleteAll();

    LiveData<List<M3UItem>> getAllItems();

    LiveData<List<UrlItem>> getAllUrls();
}
