// Stand-in for extension-okhttp's OkHttpDataSource (not served). Its Factory hands every request on to ExoPlayer's
// DefaultHttpDataSource.Factory, keeping the user agent, the request properties and the cache control it is given.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;

public final class OkHttpDataSource {
    public static final class Factory implements HttpDataSource.Factory {
        // OkHttp follows redirects across protocols by default.
        private final DefaultHttpDataSource.Factory delegate =
                new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        private CacheControl cacheControl;

        /**
         * The Call.Factory is ignored and requests go through DefaultHttpDataSource, unlike
         * OkHttpDataSource, which sends them with the given OkHttp client.
         */
        public Factory(Call.Factory callFactory) {
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            delegate.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }

        public Factory setUserAgent(String userAgent) {
            delegate.setUserAgent(userAgent);
            return this;
        }

        public Factory setCacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            HttpDataSource dataSource = delegate.createDataSource();
            if (cacheControl != null && !cacheControl.toString().isEmpty()) {
                dataSource.setRequestProperty("Cache-Control", cacheControl.toString());
            }
            return dataSource;
        }
    }
}
