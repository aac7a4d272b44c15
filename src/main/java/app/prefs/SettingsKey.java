/*
 * Preference key strings for general settings, among them the first startup flag, forecast direct
 * open, the takeover ad date and location tags.
 */
package app.prefs;

public enum SettingsKey {

    SettingsPreferences("settings_preferences_key"),
    FirstStartupWithoutLocation("is_first_startup_without_location_key"),
    ForecastDirectOpen("forecast direct open"),
    TakeoverAdDisplayedDate("takeover ad displayed date"),
    LocationTags("location tags region api");

    private final String value;

    SettingsKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
