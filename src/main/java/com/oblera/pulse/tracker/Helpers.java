package com.oblera.pulse.tracker;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

/**
 * Formatting helpers for values the app passes to the tracker.
 */
public final class Helpers {

    private Helpers() {
    }

    /**
     * @param loginSystemId the login system the user id belongs to
     * @param userId        the user id in that system
     * @return the user id as the tracker identifies users, "sdrn:{loginSystemId}:user:{userId}"
     */
    public static String formatUserId(String loginSystemId, String userId) {
        return ObleraUtils.formatUserId(loginSystemId, userId);
    }
}
