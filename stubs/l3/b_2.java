// Stand-in: the shrunk build's name for extension-okhttp's OkHttpDataSource (not served); a_2 is its Factory.
// The one definition of that factory: com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource.Factory is this
// class under its real name. It hands every request on to ExoPlayer's DefaultHttpDataSource.Factory, keeping the
// user agent, the request properties and the cache control it is given.
package l3;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;

public final class b_2 {
    public static class a_2 implements HttpDataSource.Factory {
        // OkHttp follows redirects across protocols by default.
        private final DefaultHttpDataSource.Factory delegate =
                new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        private CacheControl cacheControl;

        public a_2(Call.Factory callFactory) {
        }

        @Override
        public a_2 setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            delegate.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }

        public a_2 setUserAgent(String userAgent) {
            delegate.setUserAgent(userAgent);
            return this;
        }

        public a_2 setCacheControl(CacheControl cacheControl) {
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
