// Stand-in for extension-okhttp's OkHttpDataSource (not served). Its Factory is the shrunk build's l3.b_2.a_2,
// which hands every request on to DefaultHttpDataSource.Factory, keeping the user agent and request properties.
package com.google.android.exoplayer2.ext.okhttp;

import okhttp3.Call;

public final class OkHttpDataSource {
    public static final class Factory extends l3.b_2.a_2 {
        public Factory(Call.Factory callFactory) {
            super(callFactory);
        }
    }
}
