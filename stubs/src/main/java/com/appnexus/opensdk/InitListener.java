/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 */
package com.appnexus.opensdk;

public interface InitListener {
    void onInitFinished(boolean success);
}
