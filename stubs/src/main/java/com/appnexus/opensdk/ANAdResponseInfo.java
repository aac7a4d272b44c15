/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * The response of a filled ad: the creative it names.
 */
package com.appnexus.opensdk;

public class ANAdResponseInfo {

    private final String creativeId;

    ANAdResponseInfo(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
