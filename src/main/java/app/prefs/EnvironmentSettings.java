/*
 * Stores an environment identifier and whether the geolocation privacy permission was granted.
 */
package app.prefs;

public interface EnvironmentSettings {

    String getEnvironmentId();

    void setEnvironmentId(String environmentId);

    boolean hasGeolocationPrivacyPermission();

    void setGeolocationPrivacyPermission(boolean granted);

}
