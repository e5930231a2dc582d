/*
 * A plain holder for a value string and a summary string, both null until their setters are
 * called.
 */
package com.app.screenvoicelock.ads.adsnew;

public class Ads_sequence
{
    private String value;
    private String Summary;

    public String getSummary()
    {
        return this.Summary;
    }
    public void setSummary(String Summary)
    {
        this.Summary = Summary;
    }
    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }
}
