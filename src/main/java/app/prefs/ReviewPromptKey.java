/*
 * Single preference key for the review prompt date, returned by getKey.
 */
package app.prefs;

public enum ReviewPromptKey {

    Date("review prompt date");

    private final String value;

    ReviewPromptKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
