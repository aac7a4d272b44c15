/*
 * Preference keys for the ski and swim user review dates and for the swim reminder closure state.
 */
package app.prefs;

public enum UserReviewKey {

    DateSki("user review date ski"),
    DateSwim("user review date swim"),
    /**
     * Unlike the other values, this one ends in a colon and a space.
     */
    SwimReminderClosedForPlace("swim reminder for place: "),
    SwimReminderClosedWhenNoReview("closed when no review");

    private final String value;

    UserReviewKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
