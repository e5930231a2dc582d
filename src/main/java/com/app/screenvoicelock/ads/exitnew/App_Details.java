package com.app.screenvoicelock.ads.exitnew;

/**
 * The "App_Details" section of the ads configuration.
 */
public class App_Details {

    private String app_id;
    private String app_name;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
