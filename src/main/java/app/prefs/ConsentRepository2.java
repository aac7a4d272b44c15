/*
 * Storage contract for push notification consent. It holds the prompt-shown flags, the
 * resubscription date, the subscribed place, warning areas, topics and the daily weather push
 * delivery time.
 */
package app.prefs;

import app.pushtime.PushDeliveryTime;

import java.util.List;
import java.util.Set;

public interface ConsentRepository2 {

    boolean wasPushPromptDisplayed();

    void setPushPromptDisplayed();

    boolean wasDefaultPushPromptDisplayed();

    void setDefaultPushPromptDisplayed();

    /**
     * Only the default prompt flag has a clear method; the other prompt flag can only be set.
     */
    void clearDefaultPushPromptDisplayed();

    String getPushResubscriptionDate();

    void setPushResubscriptionDate(String date);

    String getPushPlaceId();

    void setPushPlaceId(String value);

    /**
     * Warning area ids are kept as an ordered List, while weather talk topics are a Set.
     */
    List<String> getPushWarningAreaIds();

    void setPushWarningAreaIds(List<String> value);

    String getPushPlaceTopic();

    void setPushPlaceTopic(String value);

    Set<String> getPushWeatherTalkTopics();

    void setPushWeatherTalkTopics(Set<String> value);

    PushDeliveryTime getPushWeatherTodayDeliveryTime();

    void setPushWeatherTodayDeliveryTime(PushDeliveryTime value);

    boolean hasPushOnboardingSeenToday();

    void markPushOnboardingSeen();

    boolean hasCorrectPushSetup();

}
