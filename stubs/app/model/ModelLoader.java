// Stands for Glide's ModelLoader as the copied app.model classes call it (their options type is
// i1.e_2 and their factories build from a ModelLoaderRegistry, so Glide's own interface does not fit).
package app.model;

import com.bumptech.glide.load.data.DataFetcher;

public interface ModelLoader<Model, Data> {
    LoadData<Data> buildLoadData(Model model, int width, int height, i1.e_2 options);

    boolean handles(Model model);

    /**
     * Keeps no alternateKeys list, unlike Glide's LoadData, which also holds one.
     */
    class LoadData<Data> {
        public final d2.d_2 sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(d2.d_2 sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
