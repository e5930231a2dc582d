/*
 * Plain holder for one trending-app entry of the ads configuration, filled through its setters.
 * The description can be set but has no getter, so other code can read only the id, name and icon.
 */
package com.app.screenvoicelock.ads.exitnew;

/**
 * One entry of the "Trending_Apps" list of the ads configuration.
 */
public class Trending_Apps {

    private String app_id;
    private String app_name;
    private String app_description;
    private String app_icon;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }
}
