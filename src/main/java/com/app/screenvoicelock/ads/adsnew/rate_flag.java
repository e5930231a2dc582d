package com.app.screenvoicelock.ads.adsnew;

/**
 * Same shape as live_user_rang, with the value kept as text, so callers parse it themselves.
 */
public class rate_flag {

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
