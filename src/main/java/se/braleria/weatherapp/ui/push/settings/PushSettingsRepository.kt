/*
 * Gathers what the push settings screen needs: whether notifications are on, which Swedish place
 * gets daily weather pushes, and the delivery-time picker. pushPlaceSettings takes the stored push
 * place or falls back to the device location, subscribes it, and turns the stored time into picker
 * indices. setPushDeliveryTime writes picked indices back as strings taken from the same lists.
 */
package se.braleria.weatherapp.ui.push.settings

import android.os.Build
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.core.annotation.Factory
import app.place.Place
import app.prefs.ConsentRepository2
import app.pushtime.PushDeliveryTime
import se.braleria.weatherapp.data.network.push.PushActivationWeather
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2

@Factory
class PushSettingsRepository(
    private val locationRepository: LocationProvider,
    private val settingsRepository: ConsentRepository2,
    private val notificationsRepository: SettingsRepository2,
    private val localeProvider: LocaleProvider2,
    private val placeRepository: PlaceRepositoryContract.Repository,
) {
    /**
     * Values are zero-padded strings compared with == against PushDeliveryTime's hour and minutes,
     * and their list positions are the picker indices.
     */
    private val pickerHours: List<String> = listOf("05", "06", "07", "08", "09", "10", "11")
    private val pickerMinutes: List<String> = listOf("00", "15", "30", "45")

    private suspend fun getPlaceById(id: String): Place? = placeRepository.getPlaceById(id)

    /**
     * A denied permission means no place, but any other non-found result throws, and
     * pushPlaceSettings passes that failure on to its caller.
     */
    private suspend fun getPlaceByLocation(): Place? =
        when (val res = locationRepository.getCurrentLocation(false)) {
            is LocationRepository.LocationResult.Found ->
                placeRepository.getPlaceByLatLon(res.latitude, res.longitude)

            is LocationRepository.LocationResult.PermissionDenied -> null

            else -> throw Throwable("Error resolving last location for push settings")
        }

    /**
     * Result of [pushPlaceSettings]
     */
    sealed class PushPlaceResult {
        data object Disabled : PushPlaceResult()
        data object None : PushPlaceResult()

        class Success(
            val nameAndRegion: String,
            val deliveryTime: PushDeliveryTime,
            val pickerData: PushPickerData
        ) : PushPlaceResult()
    }

    suspend fun pushPlaceSettings(): PushPlaceResult {
        if (!notificationsRepository.areNotificationsEnabled()) {
            return PushPlaceResult.Disabled
        }

        // A stored id that no longer resolves falls through to the location lookup, the same as
        // having no stored id.
        var place = settingsRepository.pushPlaceId?.let { getPlaceById(it) }
        if (place == null) {
            place = getPlaceByLocation()
        }
        // Places whose country code differs from localeProvider's Swedish code are never
        // subscribed.
        if (place == null || place.countryCode != localeProvider.swedishCountryCode) {
            return PushPlaceResult.None
        }
        val placeId = place.id
        val warningAreas = place.warningAreas
        val areaIds = place.areasIds

        val newWarningArea: PushActivationWeather? =
            notificationsRepository.subscribePlaceForPush(placeId, warningAreas, areaIds)

        if (newWarningArea != null) {
            val nameAndRegion = "${newWarningArea.placeName}, ${newWarningArea.placeRegion}"
            val deliveryTime = settingsRepository.pushWeatherTodayDeliveryTime

            // Example: with stored hour "11", the last hour, the minutes maximum is 0, so only
            // "00" can be picked; with "07" it is 3, which allows 00 through 45.
            val minutesMaxValue = if (deliveryTime.hour == pickerHours.last()) 0 else pickerMinutes.lastIndex
            val hoursMaxValue = pickerHours.lastIndex
            // indexOfFirst returns -1 when the stored value is not in the list.
            val hoursValue = pickerHours.indexOfFirst { it == deliveryTime.hour }
            val minutesValue = pickerMinutes.indexOfFirst { it == deliveryTime.minutes }
            val pickerData = PushPickerData(0, hoursMaxValue, hoursValue, pickerHours, 0, minutesMaxValue, minutesValue, pickerMinutes)

            return PushPlaceResult.Success(nameAndRegion, deliveryTime, pickerData)
        } else {
            return PushPlaceResult.None
        }
    }

    /**
     * The arguments are indices into pickerHours and pickerMinutes, and values outside 0..6 or
     * 0..3 throw IndexOutOfBoundsException.
     */
    fun setPushDeliveryTime(hoursMinValue: Int, minutesMinValue: Int) {
        settingsRepository.pushWeatherTodayDeliveryTime = PushDeliveryTime(
            pickerHours[hoursMinValue],
            pickerMinutes[minutesMinValue]
        )
    }

    /**
     * Notification channels exist only from API 26 (Oreo) onward.
     */
    fun shouldShowChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
