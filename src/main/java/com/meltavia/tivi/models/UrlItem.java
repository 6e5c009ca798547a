/*
 * Immutable value for one stored playlist address; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.meltavia.tivi.models;

import androidx.annotation.Keep;

/**
 * One playlist address, stored in URL_table under the column ListUrl.
 */
@Keep
public final class UrlItem {
    private final String url;

    public UrlItem(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }
}
