// Stand-in for the Facebook Audience Network SDK (not served here): a plain test ad, no network.
package com.facebook.ads;

public interface Ad {
}
