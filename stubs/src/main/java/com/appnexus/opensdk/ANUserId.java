/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 */
package com.appnexus.opensdk;

public class ANUserId {

    private final String source;
    private final String userId;

    public ANUserId(String source, String userId) {
        this.source = source;
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }
}
