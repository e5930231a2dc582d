// Stand-in for the Facebook Audience Network SDK (not served here): a plain test ad, no network.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
        // every request of the stand-in is a test request
    }
}
