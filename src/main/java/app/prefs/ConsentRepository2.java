package app.prefs;

import app.pushtime.PushDeliveryTime;

import java.util.List;
import java.util.Set;

public interface ConsentRepository2 {

    boolean wasPushPromptDisplayed();

    void setPushPromptDisplayed();

    boolean wasDefaultPushPromptDisplayed();

    void setDefaultPushPromptDisplayed();

    void clearDefaultPushPromptDisplayed();

    String getPushResubscriptionDate();

    void setPushResubscriptionDate(String date);

    String getPushPlaceId();

    void setPushPlaceId(String value);

    List getPushWarningAreaIds();

    void setPushWarningAreaIds(List value);

    String getPushPlaceTopic();

    void setPushPlaceTopic(String value);

    Set getPushWeatherTalkTopics();

    void setPushWeatherTalkTopics(Set value);

    PushDeliveryTime getPushWeatherTodayDeliveryTime();

    void setPushWeatherTodayDeliveryTime(PushDeliveryTime value);

    boolean hasPushOnboardingSeenToday();

    void markPushOnboardingSeen();

    boolean hasCorrectPushSetup();

}
