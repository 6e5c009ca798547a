/*
 * Holds one playlist entry: a channel label, an ID, a display name, an icon, a stream URL and an
 * optional DRM license string, all plain strings read and written through getters and setters. The
 * nested builder collects the same six values in public fields and copies them into a fresh item
 * on build, so the parser can fill it over several lines before the item exists. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.meltavia.tivi.models;

import androidx.annotation.Keep;

@Keep
public final class M3UItem {

    /**
     * Starts as an empty string, while the other fields start as null until set.
     */
    private String channelID = "";

    private String drmLicense;

    private String itemChannel;

    private String itemIcon;

    private String itemName;

    private String itemUrl;

    public M3UItem() {
    }

    public M3UItem(String itemChannel, String channelID, String itemName, String itemIcon, String itemUrl, String drmLicense) {
        this.itemChannel = itemChannel;
        this.channelID = channelID;
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.itemUrl = itemUrl;
        this.drmLicense = drmLicense;
    }

    public final String getChannelID() {
        return this.channelID;
    }

    public final String getDrmLicense() {
        return this.drmLicense;
    }

    public final String getItemChannel() {
        return this.itemChannel;
    }

    public final String getItemIcon() {
        return this.itemIcon;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final String getItemUrl() {
        return this.itemUrl;
    }

    public final void setChannelID(String str) {
        this.channelID = str;
    }

    public final void setDrmLicense(String str) {
        this.drmLicense = str;
    }

    public final void setItemChannel(String str) {
        this.itemChannel = str;
    }

    public final void setItemIcon(String str) {
        this.itemIcon = str;
    }

    public final void setItemName(String str) {
        this.itemName = str;
    }

    public final void setItemUrl(String str) {
        this.itemUrl = str;
    }

    public static final class ItemBuilder {
        public String channelID;

        public String drmLicense;

        public String itemChannel;

        public String itemIcon;

        public String itemName;

        public String itemUrl;

        /**
         * Each call makes a new item, so one builder can be built again for later URLs without the
         * items sharing state, and later changes to the builder don't reach items already built.
         */
        public final M3UItem build() {
            M3UItem m3UItem = new M3UItem();
            m3UItem.setChannelID(this.channelID);
            m3UItem.setItemIcon(this.itemIcon);
            m3UItem.setItemUrl(this.itemUrl);
            m3UItem.setItemName(this.itemName);
            m3UItem.setItemChannel(this.itemChannel);
            m3UItem.setDrmLicense(this.drmLicense);
            return m3UItem;
        }
    }
}
