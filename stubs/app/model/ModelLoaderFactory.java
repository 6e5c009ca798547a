// Stands for Glide's ModelLoaderFactory as the copied app.model classes call it.
package app.model;

/**
 * Declares no teardown, which Glide's ModelLoaderFactory also requires.
 */
public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> build(ModelLoaderRegistry registry);
}
