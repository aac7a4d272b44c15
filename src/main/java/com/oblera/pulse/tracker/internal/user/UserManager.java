package com.oblera.pulse.tracker.internal.user;

import android.util.Log;

public class UserManager {

    /**
     * @param oldUserId A previously known user.
     * @param newUserId The new user.
     * @return Whether the user has changed according to what it was before and what it is now.
     */
    public static boolean isNewUser(String oldUserId, String newUserId) {
        if (oldUserId == null || newUserId == null) {
            if (oldUserId == null && newUserId == null) {
                Log.w("PULSE",  "Detected multiple setUserAnonymous invocations. Please double check if it's expected.");
                return false;
            }
            return true;
        }

        // Both are non-null.

        boolean areEqual = oldUserId.equals(newUserId);
        if (areEqual) {
            Log.w("PULSE",  "Detected multiple setUserIdentified invocations. Please double check if it's expected.");
        }

        return !areEqual;
    }

}
