/*
 * Loads Uri models whose scheme is file, android.resource or content, and leaves the choice of
 * fetcher to a UriFetcherFactory. Each nested factory plays both roles: as a ModelLoaderFactory it
 * returns a UriLoader wrapping itself, and as a UriFetcherFactory it builds a fetcher for the
 * requested Uri from its ContentResolver, yielding asset file descriptors, parcel file descriptors
 * or input streams.
 */
package app.model;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("file", "android.resource", "content")));
    public final UriFetcherFactory<Data> factory;

    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> build(Uri uri);
    }

    public UriLoader(UriFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, i1.e_2 options) {
        Uri uri2 = uri;
        // A new fetcher is built on each call, keyed by the Uri wrapped in d2.d_2; width, height
        // and options play no part.
        return new LoadData<>(new d2.d_2(uri2), this.factory.build(uri2));
    }

    @Override
    public boolean handles(Uri uri) {
        // getScheme() is null for a relative Uri and the set holds no null, so such a Uri is not
        // handled; an https Uri is rejected as well.
        return SCHEMES.contains(uri.getScheme());
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(ModelLoaderRegistry registry) {
            // Each call returns a new loader, but all of them share this factory and its
            // ContentResolver.
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> build(Uri uri) {
            // Same fetcher class as FileDescriptorFactory uses, built with 0 as the last argument
            // where that factory passes 1.
            return new com.bumptech.glide.load.data.a_2(contentResolver, uri, 0);
        }
    }

    public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public FileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> build(Uri uri) {
            // The cast through raw DataFetcher lets the shared fetcher class be returned as a
            // ParcelFileDescriptor fetcher.
            return (DataFetcher<ParcelFileDescriptor>) (DataFetcher) new com.bumptech.glide.load.data.a_2(contentResolver, uri, 1);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry registry) {
            return new UriLoader<>(this);
        }
    }

    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> build(Uri uri) {
            return new StreamLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
            return new UriLoader<>(this);
        }
    }
}
