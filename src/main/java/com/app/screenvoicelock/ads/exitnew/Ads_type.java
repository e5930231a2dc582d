/*
 * Pairs a text summary with an int value, each stored and returned unchanged through a plain
 * getter and setter.
 */
package com.app.screenvoicelock.ads.exitnew;

public class Ads_type {

    private String Summary;
    private int value;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
