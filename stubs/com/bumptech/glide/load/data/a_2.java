// Stand-in: shrunk library type named only by an unreached branch of app.model.UriLoader
// (Glide's file/asset descriptor LocalUriFetcher; the int picks which).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public class a_2 implements DataFetcher {
    public a_2(ContentResolver contentResolver, Uri uri, int kind) {
    }

    /**
     * Never calls back; Glide's LocalUriFetcher reports data or failure.
     */
    public void loadData(Priority priority, DataCallback callback) {
    }

    public void cleanup() {
    }

    public void cancel() {
    }

    public Class getDataClass() {
        return Object.class;
    }

    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
