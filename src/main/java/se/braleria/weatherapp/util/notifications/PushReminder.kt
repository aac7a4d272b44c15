package se.braleria.weatherapp.util.notifications

/**
 * What PushNotificationsRepository.getPushReminder suggests for a forecast place: that push is off
 * (Disabled), or that push is set for another place (Reminder, whose setting names that place).
 */
sealed class PushReminder {
    data object Disabled : PushReminder()

    data class Reminder(val setting: String) : PushReminder()
}
