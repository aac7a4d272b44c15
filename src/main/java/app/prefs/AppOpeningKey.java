/*
 * Preference keys for the app opening date and the app opening count; getKey returns the stored
 * string.
 */
package app.prefs;

public enum AppOpeningKey {

    Date("app opening date"),
    Count("app opening count");

    private final String value;

    AppOpeningKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
