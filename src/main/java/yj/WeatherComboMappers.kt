package yj

import golf.model.ForecastData2.Entry.Hour
import golf.model.ForecastData2.Entry.Sunrise
import golf.model.ForecastData2.Entry.Sunset
import se.braleria.weatherapp.R
import golf.details.items.ItemHour as HourItem
import golf.details.items.ItemSunrise as SunriseItem
import golf.details.items.ItemSunset as SunsetItem
import app.weather.mapper.WeatherFormatter2

fun Sunrise.toSponsorItem(): SunriseItem = SunriseItem(
	time = time,
	timezone = timezone,
)

fun Sunset.toHeaderItem(): SunsetItem = SunsetItem(
	time = time,
	timezone = timezone,
)

fun Hour.toForecastItem(
	weatherFormatter: WeatherFormatter2,
	showBottomDivider: Boolean,
): HourItem {
	val time = time()
	val sunSymbolResId = weatherFormatter.sunSymbolResId(symbolCode())
	val precipitation = precipitation()
	val temperature = temperature()
	val temperatureColor = when {
		temperatureRestricted() -> R.attr.klartDisabledText
		else -> R.attr.klartPrimaryText
	}
	val wind = wind()
	val rain = getRain().toFloat()
	return HourItem(
		time = time,
		symbolResId = sunSymbolResId,
		precipitation = precipitation,
		precipitationUnit = precipitationUnit(),
		temperature = temperature,
		temperatureColor = temperatureColor,
		wind = wind,
		rain = rain,
		showBottomDivider = showBottomDivider,
	)
}
