package com.app.screenvoicelock.ads.adsnew;

/**
 * Plain holder pairing a summary with a value; both stay null until their setters run.
 */
public class live_user_rang {


    private String Summary;
    private String value;

    /**
     * @return The Summary
     */
    public String getSummary() {
        return Summary;
    }

    /**
     * @param summary The Summary
     */
    public void setSummary(String summary) {
        this.Summary = summary;
    }

    /**
     * @return The value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value The value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
