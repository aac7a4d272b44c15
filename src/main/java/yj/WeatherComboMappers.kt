/*
 * Converts golf forecast model items into their recycler item types. Sunrise and sunset copy only
 * their text and time. An hour also resolves its symbol drawable through the weather formatter,
 * formats its hour through the date facade, and picks a text color attribute for precipitation.
 */
package yj

import golf.model.GolfDetails.ForecastItem.Hour
import golf.model.GolfDetails.ForecastItem.Sunrise
import golf.model.GolfDetails.ForecastItem.Sunset
import se.braleria.weatherapp.R
import golf.details.items.ItemHour as HourItem
import golf.details.items.ItemSunrise as SunriseItem
import golf.details.items.ItemSunset as SunsetItem
import app.weather.mapper.WeatherFormatter2
import app.format.DateFacade
import dateformat.DateType

fun Sunrise.toForecastItem(): SunriseItem = SunriseItem(
	text = text,
	time = time,
)

fun Sunset.toForecastItem(): SunsetItem = SunsetItem(
	text = text,
	time = time,
)

fun Hour.toForecastItem(
	weatherFormatter: WeatherFormatter2,
	dateFacade: DateFacade,
	showBottomDivider: Boolean,
): HourItem {
	val sunSymbolResId = weatherFormatter.sunSymbolResId(symbol)
	// Faded precipitation uses the disabled text color, and every other hour uses the primary text
	// color.
	val precipitationColorAttr = when {
		precipitationFaded -> R.attr.klartDisabledText
		else -> R.attr.klartPrimaryText
	}
	return HourItem(
		hour = dateFacade.getHours(dateTime, DateType.Offset, null),
		sunSymbolResId = sunSymbolResId,
		temperature = temperature,
		feelsLike = feelsLike,
		precipitation = precipitationInMm,
		precipitationColorAttr = precipitationColorAttr,
		wind = wind,
		windDirection = windDirection.toFloat(),
		showBottomDivider = showBottomDivider,
	)
}
