/*
 * Keeps review dates for swim and ski places, per-place swim reminder dismissals and the review
 * prompt date in SharedPreferences. Swim and ski categories map to separate keys, while regular
 * places get no stored review date.
 */
package se.braleria.weatherapp.util.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.UserReviewKey as ReviewKey
import app.prefs.ReviewPromptKey
import app.prefs.ReviewSettingsRepository2
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract.PlaceCategory

@Single(binds = [ReviewSettingsRepository2::class])
class ReviewSettingsRepository
constructor(
    private val preferences: SharedPreferences
) : ReviewSettingsRepository2 {

    override fun setUserReviewDate(placeCategory: PlaceCategory, date: String) {
        preferences.edit {
            // The All branch throws IllegalStateException inside the edit block before the edit is
            // applied, so nothing is saved.
            when (placeCategory) {
                PlaceCategory.Swim -> {
                    putString(ReviewKey.DateSwim.key, date)
                }
                PlaceCategory.Ski -> {
                    putString(ReviewKey.DateSki.key, date)
                }
                PlaceCategory.All -> {
                    error("Reviews not available for regular places")
                }
            }
        }
    }

    override fun getUserReviewDate(placeCategory: PlaceCategory): String? {
        return when (placeCategory) {
            PlaceCategory.Swim ->
                preferences.getString(ReviewKey.DateSwim.key, null)
            PlaceCategory.Ski ->
                preferences.getString(ReviewKey.DateSki.key, null)
            else -> null
        }
    }

    override fun setSwimReminderClosed(placeId: String, date: String?) {
        // Without a date, the sentinel key string is stored instead. wasSwimReminderClosed treats
        // that value as closed for any date.
        val dateValue = date ?: ReviewKey.SwimReminderClosedWhenNoReview.key
        preferences.edit {
            // The key is the prefix joined to the place id, so each place has its own entry.
            putString(ReviewKey.SwimReminderClosedForPlace.key + placeId, dateValue)
        }
    }

    override fun wasSwimReminderClosed(placeId: String, date: String?): Boolean {
        val closed = preferences.getString(ReviewKey.SwimReminderClosedForPlace.key + placeId, null)
        // Nothing stored and no date gives false. A stored "2024-06-01" matches only that date,
        // and a stored sentinel matches every date.
        return if (date == null && closed == null) {
            false
        } else {
            closed == date || closed == ReviewKey.SwimReminderClosedWhenNoReview.key
        }
    }

    override fun setReviewPromptDate(date: String) {
        preferences.edit { putString(ReviewPromptKey.Date.key, date) }
    }

    override fun getReviewPromptDate(): String? {
        return preferences.getString(ReviewPromptKey.Date.key, null)
    }
}
