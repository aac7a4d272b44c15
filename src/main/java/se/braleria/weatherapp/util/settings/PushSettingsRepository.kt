/*
 * Keeps the push notification setup in SharedPreferences: the place id, the place topic, warning
 * area ids, weather talk topics, delivery time and prompt dates. Prompt dates are written as
 * today's date string from the time provider. They are read back through the time inspector, so
 * the "seen" and "displayed" checks only hold on the same day. Warning area ids are stored as one
 * joined string and split again on read. hasCorrectPushSetup combines four getters, so it only
 * turns true after the place id, area ids, place topic and talk topics have all been set.
 */
package se.braleria.weatherapp.util.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.pushtime.PushDeliveryTime
import app.prefs.ConsentRepository2
import app.prefs.PushKey
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import org.koin.core.annotation.Single

@Single(binds = [ConsentRepository2::class])
class PushSettingsRepository
constructor(
    private val preferences: SharedPreferences,
    private val timeProvider: TimeProvider2,
    private val timeInspector: TimeInspector2
) : ConsentRepository2 {

    // Area ids must not contain this character, or they would split into extra ids when read back.
    companion object {
        private const val WARNINGS_AREA_ID_SEPARATOR = ","
    }

    /**
     * True when a place id, at least one warning area id, a place topic and at least one
     * non-blank weather talk topic are stored.
     */
    override fun hasCorrectPushSetup(): Boolean {
        val hasPlaceId = getPushPlaceId() != null
        val hasAreaId = getPushWarningAreaIds().isNotEmpty()
        val hasPlaceTopic = getPushPlaceTopic() != null
        val hasAdditionalTopic =
            getPushWeatherTalkTopics().filterNot { topic -> topic.isBlank() }.isNotEmpty()
        return hasPlaceId && hasAreaId && hasPlaceTopic && hasAdditionalTopic
    }

    override fun setPushPromptDisplayed() {
        preferences.edit { putBoolean(PushKey.Prompt.key, true) }
    }

    override fun wasPushPromptDisplayed(): Boolean {
        return preferences.getBoolean(PushKey.Prompt.key, false)
    }

    override fun markPushOnboardingSeen() {
        preferences.edit { putString(PushKey.PromptDate.key, timeProvider.nowDateString()) }
    }

    override fun hasPushOnboardingSeenToday(): Boolean {
        // A missing key reads as an empty string, and the null-safe check below treats that as not
        // seen without calling isToday.
        val date = preferences.getString(PushKey.PromptDate.key, "")
        return date?.isEmpty() == false && timeInspector.isToday(date)
    }

    override fun setDefaultPushPromptDisplayed() {
        preferences.edit {
            putString(PushKey.DefaultPushPromptDate.key, timeProvider.nowDateString())
        }
    }

    // After removal, wasDefaultPushPromptDisplayed falls back to the empty default and returns
    // false.
    override fun clearDefaultPushPromptDisplayed() {
        preferences.edit {
            remove(PushKey.DefaultPushPromptDate.key)
        }
    }

    override fun wasDefaultPushPromptDisplayed(): Boolean {
        val date = preferences.getString(PushKey.DefaultPushPromptDate.key, "")
        return date?.isEmpty() == false && timeInspector.isToday(date)
    }

    override fun setPushPlaceId(placeId: String) {
        preferences.edit {
            putString(PushKey.PlaceId.key, placeId)
        }
    }

    override fun getPushPlaceId(): String? {
        return preferences.getString(PushKey.PlaceId.key, null)
    }

    override fun setPushPlaceTopic(topic: String) {
        preferences.edit {
            putString(PushKey.TopicWeatherToday.key, topic)
        }
    }

    override fun getPushPlaceTopic(): String? {
        return preferences.getString(PushKey.TopicWeatherToday.key, null)
    }

    override fun setPushResubscriptionDate(date: String) {
        preferences.edit { putString(PushKey.ResubscriptionDate.key, date) }
    }

    override fun getPushResubscriptionDate(): String? {
        return preferences.getString(PushKey.ResubscriptionDate.key, null)
    }

    override fun setPushWarningAreaIds(areaIds: List<String>) {
        // For example, ["12","34"] is stored as "12,34", and an empty list is stored as "".
        preferences.edit { putString(PushKey.WarningAreaId.key, areaIds.joinToString(WARNINGS_AREA_ID_SEPARATOR)) }
    }

    override fun getPushWarningAreaIds(): List<String> {
        val areaIds = preferences.getString(PushKey.WarningAreaId.key, null)
        // The empty-string guard is needed because "".split(",") yields [""], which would make
        // hasCorrectPushSetup see one area id.
        return areaIds?.takeIf { it.isNotEmpty() }?.split(WARNINGS_AREA_ID_SEPARATOR) ?: emptyList()
    }

    override fun setPushWeatherTalkTopics(topics: Set<String>) {
        preferences.edit {
            putStringSet(PushKey.TopicsWeatherTalk.key, topics)
        }
    }

    override fun getPushWeatherTalkTopics(): Set<String> {
        // The default emptySet means a missing key returns an empty set rather than null; the cast
        // drops the platform type's nullability.
        return preferences.getStringSet(PushKey.TopicsWeatherTalk.key, emptySet()) as Set<String>
    }

    override fun setPushWeatherTodayDeliveryTime(pushDeliveryTime: PushDeliveryTime) {
        preferences.edit {
            // Hour and minutes are written in one edit, so they are applied together.
            putString(PushKey.DeliveryWeatherTodayHour.key, pushDeliveryTime.hour)
                .putString(PushKey.DeliveryWeatherTodayMinutes.key, pushDeliveryTime.minutes)
        }
    }

    override fun getPushWeatherTodayDeliveryTime(): PushDeliveryTime {
        // When nothing is stored, the result is PushDeliveryTime("07", "00"). The non-null
        // assertion relies on these non-null defaults.
        val hour = preferences.getString(PushKey.DeliveryWeatherTodayHour.key, "07")!!
        val minutes = preferences.getString(PushKey.DeliveryWeatherTodayMinutes.key, "00")!!
        return PushDeliveryTime(hour, minutes)
    }
}
