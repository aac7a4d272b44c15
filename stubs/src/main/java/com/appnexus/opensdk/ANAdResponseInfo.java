/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 */
package com.appnexus.opensdk;

public class ANAdResponseInfo {

    // No ad is ever served, so no creative is named.
    public String getCreativeId() {
        return null;
    }
}
