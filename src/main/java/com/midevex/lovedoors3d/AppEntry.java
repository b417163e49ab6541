/*
 * Mutable holder for one app from the XML feed: AppListParser creates it empty at each app tag,
 * then sets its name, URL and image URL from child tags.
 */
package com.midevex.lovedoors3d;

public class AppEntry {
    private String appName;
    private String appUrl;
    private String imgUrl;

    public AppEntry() {

    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
