/*
 * Keeps entries of model class, data class and factory, and builds loaders from them on request:
 * getModelLoaders matches on the model class only, while buildModelLoader matches on both and
 * merges several matches into a MultiModelLoader. Factories receive this registry and may ask it
 * for loaders again while building, so an entry stays in alreadyUsedEntries for the length of its
 * own build and nested lookups skip it, which keeps a factory from recursing into itself. The
 * lookups are synchronized, and any throwable clears the set before it is rethrown.
 */
package app.model;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ModelLoaderRegistry {
    public static final RegistryLock EMPTY_LOCK = new RegistryLock();
    public static final ModelLoader<Object, Object> EMPTY_MODEL_LOADER = new EmptyModelLoader();
    public final List<Entry<?, ?>> entries;
    public final Set<Entry<?, ?>> alreadyUsedEntries;
    public final h0.c_2<List<Throwable>> throwableListPool;
    public final RegistryLock registryLock;

    public ModelLoaderRegistry(h0.c_2<List<Throwable>> throwableListPool) {
        this.registryLock = EMPTY_LOCK;
        this.entries = new ArrayList();
        this.alreadyUsedEntries = new HashSet();
        this.throwableListPool = throwableListPool;
    }

    public synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(Class<Model> modelClass) {
        try {
            ArrayList arrayList = new ArrayList();
            for (Entry<?, ?> entry : entries) {
                // isAssignableFrom lets an entry registered for a supertype serve a subtype
                // request: an entry for Object matches a String model.
                if (!alreadyUsedEntries.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
                    alreadyUsedEntries.add(entry);
                    ModelLoader<?, ?> loader = entry.factory.build(this);
                    Objects.requireNonNull(loader, "Argument must not be null");
                    arrayList.add(loader);
                    alreadyUsedEntries.remove(entry);
                }
            }
            return arrayList;
        } catch (Throwable throwable) {
            // Clearing the whole set rather than one entry resets every mark, since the throwable
            // may come from a nested build several entries deep.
            alreadyUsedEntries.clear();
            throw throwable;
        }
    }

    public synchronized <Model, Data> ModelLoader<Model, Data> buildModelLoader(Class<Model> modelClass, Class<Data> dataClass) {
        try {
            ArrayList arrayList = new ArrayList();
            boolean hasIgnoredEntries = false;
            for (Entry<?, ?> entry : entries) {
                if (alreadyUsedEntries.contains(entry)) {
                    hasIgnoredEntries = true;
                } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    alreadyUsedEntries.add(entry);
                    arrayList.add(buildLoader(entry));
                    alreadyUsedEntries.remove(entry);
                }
            }
            // One match is returned as is; no match while some entries were skipped as in progress
            // gives EMPTY_MODEL_LOADER, so a nested lookup does not fail; no match otherwise
            // throws.
            if (arrayList.size() <= 1) {
                if (arrayList.size() == 1) {
                    return (ModelLoader) arrayList.get(0);
                }
                if (hasIgnoredEntries) {
                    return (ModelLoader<Model, Data>) EMPTY_MODEL_LOADER;
                }
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            }
            RegistryLock lock = registryLock;
            h0.c_2<List<Throwable>> pool = throwableListPool;
            Objects.requireNonNull(lock);
            return new MultiModelLoader(arrayList, pool);
        } catch (Throwable throwable) {
            alreadyUsedEntries.clear();
            throw throwable;
        }
    }

    public final <Model, Data> ModelLoader<Model, Data> buildLoader(Entry<?, ?> entry) {
        ModelLoader loader = entry.factory.build(this);
        Objects.requireNonNull(loader, "Argument must not be null");
        return loader;
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (Entry<?, ?> entry : entries) {
            // Keeps each data class once, in registration order, for entries whose model class
            // accepts modelClass; unlike the builders, it ignores alreadyUsedEntries.
            if (!arrayList.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                arrayList.add(entry.dataClass);
            }
        }
        return arrayList;
    }

    public static class Entry<Model, Data> {
        public final Class<Model> modelClass;
        public final Class<Data> dataClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> modelLoaderFactory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = modelLoaderFactory;
        }
    }

    /**
     * Returned when every matching entry is mid-build: it claims no model and builds no load data.
     */
    public static class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Override
        public LoadData<Object> buildLoadData(Object obj, int width, int height, i1.e_2 options) {
            return null;
        }

        @Override
        public boolean handles(Object obj) {
            return false;
        }
    }

    public static class RegistryLock {
    }
}
