/*
 * Preference keys for the environment identifier and the geolocation permission flag, both exposed
 * through getKey.
 */
package app.prefs;

public enum EnvironmentKey {

    PulseEnvironmentId("environment_id"),
    GeolocationPermission("geolocation_permission");

    private final String value;

    EnvironmentKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
