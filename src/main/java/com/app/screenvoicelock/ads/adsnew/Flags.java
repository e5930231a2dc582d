/*
 * Holds the optional flag objects parsed from the Flags section of the ads configuration, and
 * BaseActivity's fetch task sets each one only when its JSON object is present.
 */
package com.app.screenvoicelock.ads.adsnew;

import com.app.screenvoicelock.ads.exitnew.Ads_priority;
import com.app.screenvoicelock.ads.exitnew.Ads_type;
import com.app.screenvoicelock.ads.exitnew.Show_rate;

/**
 * Every field starts null and stays null when the server omits that flag, which is why rateDialog
 * checks getShow_rate for null before reading its value.
 */
public class Flags {
    private Ads_priority ads_priority;
    private Ads_type ads_type;
    private Show_rate show_rate;
    private Ads_sequence ads_sequence;
    /**
     * rate_flag and live_user_rang are filled from string values, as is ads_sequence, which holds
     * the comma-separated sequence. The other flag objects carry integers read with getInt.
     */
    private rate_flag rate_flag;
    private live_user_rang live_user_rang;

    public Ads_sequence getAds_sequence() {
        return ads_sequence;
    }

    public void setAds_sequence(Ads_sequence ads_sequence) {
        this.ads_sequence = ads_sequence;
    }

    public Ads_priority getAds_priority() {
        return ads_priority;
    }

    public void setAds_priority(Ads_priority ads_priority) {
        this.ads_priority = ads_priority;
    }

    public Ads_type getAds_type() {
        return ads_type;
    }

    public void setAds_type(Ads_type ads_type) {
        this.ads_type = ads_type;
    }

    public Show_rate getShow_rate() {
        return show_rate;
    }

    public void setShow_rate(Show_rate show_rate) {
        this.show_rate = show_rate;
    }

    public com.app.screenvoicelock.ads.adsnew.rate_flag getRate_flag() {
        return rate_flag;
    }

    public void setRate_flag(com.app.screenvoicelock.ads.adsnew.rate_flag rate_flag) {
        this.rate_flag = rate_flag;
    }

    public com.app.screenvoicelock.ads.adsnew.live_user_rang getLive_user_rang() {
        return live_user_rang;
    }

    public void setLive_user_rang(com.app.screenvoicelock.ads.adsnew.live_user_rang live_user_rang) {
        this.live_user_rang = live_user_rang;
    }
}
