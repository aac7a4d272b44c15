/*
 * Preference key strings for push settings: place, warning area, topics, prompt state and dates,
 * and delivery time.
 */
package app.prefs;

public enum PushKey {

    PlaceId("push place_id"),
    WarningAreaId("push area_id"),
    TopicWeatherToday("push place_topic"),
    TopicsWeatherTalk("push weather_talk_topics"),
    Prompt("push prompt"),
    PromptDate("push prompt date"),
    ResubscriptionDate("push resubscription date"),
    /**
     * The delivery time is kept under two keys, one for the hour and one for the minutes.
     */
    DeliveryWeatherTodayHour("push delivery weather today hour"),
    DeliveryWeatherTodayMinutes("push delivery weather today minutes"),
    DefaultPushPromptDate("default push prompt");

    private final String value;

    PushKey(String value) {
        this.value = value;
    }

    public final String getKey() {
        return value;
    }

}
