/*
 * Preference keys for the forecast place id and the widget place id; the accessor here is
 * getValue.
 */
package app.prefs;

public enum PlaceIdKey {

    Forecast("place_id"),
    Widget("widget place_id");

    private final String value;

    PlaceIdKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
