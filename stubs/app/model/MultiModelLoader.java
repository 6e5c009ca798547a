// Stand-in for Glide's MultiModelLoader: only ModelLoaderRegistry's unreached branch builds it.
package app.model;

import java.util.List;

public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    /**
     * Ignores its loaders, unlike Glide's, which consults each one.
     */
    public MultiModelLoader(List<ModelLoader<Model, Data>> modelLoaders, h0.c_2<List<Throwable>> exceptionListPool) {
    }

    @Override
    public LoadData<Data> buildLoadData(Model model, int width, int height, i1.e_2 options) {
        return null;
    }

    @Override
    public boolean handles(Model model) {
        return false;
    }
}
