/*
 * Checks and requests location and notification permissions, including overloads that take b_2
 * callbacks. It also holds, in one shared place, the location permission names it requests.
 */
package se.braleria.weatherapp.util.permissions;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public interface PermissionsChecker {
    Defaults DEFAULTS = Defaults.instance;

    void requestLocationPermission(Activity activity);
    void requestLocationPermission(Activity activity, ActivityResultLauncher<String[]> successfulAction, ActivityResultLauncher<Intent> rationaleCallback);

    void forceGrantingLocationPermission(Activity activity, ActivityResultLauncher<Intent> successfulAction);
    void requestNotificationPermission(Activity activity);

    boolean canAccessLocation();
    boolean isGPSProviderEnabled();

    boolean isNotificationPermissionGranted();

    /**
     * Location permissions requested by the app.
     */
    final class Defaults {
        static final Defaults instance;
        /**
         * Coarse location comes before fine location. getLocationPermissions returns this same
         * array instance, so a caller that writes into it changes it for every later caller.
         */
        private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

        private Defaults() {
        }

        public final String[] getLocationPermissions() {
            return locationPermissions;
        }

        static {
            instance = new Defaults();
        }
    }
}
