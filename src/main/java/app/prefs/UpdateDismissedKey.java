/*
 * Two preference keys that record which app version's update was dismissed and when.
 */
package app.prefs;

public enum UpdateDismissedKey {

    Version("update dismissed version"),
    Date("update dismissed date");

    private final String value;

    UpdateDismissedKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
