/*
 * Groups an App_Details object, a Flags object and two lists, one of Popup_Ads and one of
 * Trending_Apps, under one holder. Each setter stores the given reference as is, so a getter
 * returns the same object that was passed in. Every field is null until its setter runs.
 */
package com.app.screenvoicelock.ads.exitnew;

import com.app.screenvoicelock.ads.adsnew.Flags;

import java.util.ArrayList;

public class AppManage {

    private App_Details App_Details;
    private Flags flags;

    public App_Details getApp_Details() {
        return App_Details;
    }

    public void setApp_Details(App_Details App_Details) {
        this.App_Details = App_Details;
    }

    public Flags getFlags() {
        return flags;
    }

    public void setFlags(Flags flags) {
        this.flags = flags;
    }

    private ArrayList<Popup_Ads> Popup_Ads;

    public ArrayList<Popup_Ads> getPopup_Ads() {
        return Popup_Ads;
    }

    public void setPopup_Ads(ArrayList<Popup_Ads> Popup_Ads) {
        this.Popup_Ads = Popup_Ads;
    }

    /**
     * Null until setTrending_Apps runs; a caller handing this list to an adapter must allow for
     * that.
     */
    private ArrayList<Trending_Apps> Trending_Apps;

    public ArrayList<Trending_Apps> getTrending_Apps() {
        return Trending_Apps;
    }

    public void setTrending_Apps(ArrayList<Trending_Apps> Trending_Apps) {
        this.Trending_Apps = Trending_Apps;
    }
}
