/*
 * A loader whose data is the model itself: buildLoadData pairs a d2.d_2 key with a ModelFetcher
 * that hands the same object straight back to the callback, reported as local. The factory always
 * returns the one shared INSTANCE, which holds no state.
 */
package app.model;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

    @Deprecated
    public UnitModelLoader() {
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, i1.e_2 options) {
        return new LoadData<>(new d2.d_2(model), new ModelFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        // Accepts every model without inspecting it.
        return true;
    }

    public static class ModelFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public ModelFetcher(Model model) {
            this.model = model;
        }

        @Override
        public Class<Model> getDataClass() {
            // The runtime class of the model, so a null model throws NullPointerException here.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers synchronously on the calling thread, which is why cancel and cleanup have
            // nothing to do.
            callback.onDataReady(this.model);
        }
    }

    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final Factory<?> INSTANCE = new Factory<>();

        @Deprecated
        public Factory() {
        }

        @Override
        public ModelLoader<Model, Model> build(ModelLoaderRegistry registry) {
            return (ModelLoader<Model, Model>) UnitModelLoader.INSTANCE;
        }
    }
}
