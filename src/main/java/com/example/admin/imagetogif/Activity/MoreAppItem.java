/*
 * Holds one promoted app: logoUrl, a path that MoreAppsAdapter appends to its image base URL, and
 * linkUrl, the address opened on tap.
 */
package com.example.admin.imagetogif.Activity;

public class MoreAppItem {
    String logoUrl;
    String linkUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
