package mappers

import se.braleria.weatherapp.ui.travel.TravelFormatter
import se.braleria.weatherapp.ui.travel.model.TravelMainCellData
import se.braleria.weatherapp.ui.travel.model.TravelMonth
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import travel.item.TravelMainDataItem

// A month's four climate cells (sunshine, temperature, water, rainy days), coloured by the formatter's scales.
fun TravelMonth?.toCells(f: TravelFormatter): List<TravelMainCellData> = listOf(
    TravelMainCellData(this?.let { "${it.sunPercent}%" } ?: "-", f.chooseSunshineBackgroundAttr(this?.sunPercent), f.chooseSunshineTextColorAttr()),
    TravelMainCellData(this?.let { "${it.temperatureMax}°" } ?: "-", f.chooseTempBackgroundAttr(this?.temperatureMax), f.chooseTempTextColorAttr(this?.temperatureMax)),
    TravelMainCellData(this?.waterTemperature?.let { "$it°" } ?: "-", f.chooseWaterTempBackgroundAttr(this?.waterTemperature), f.chooseWaterTempTextColorAttr(this?.waterTemperature)),
    TravelMainCellData(this?.let { "${it.rainyDays}" } ?: "-", f.chooseRainyDaysBackgroundAttr(this?.rainyDays), f.chooseRainyDaysTextColorAttr(this?.rainyDays)),
)

// A travel list row: the repository leaves each place only the chosen month.
fun TravelPlace.toTravelItem(formatter: TravelFormatter): TravelMainDataItem {
    val (sun, temp, water, rain) = months.firstOrNull().toCells(formatter)
    return TravelMainDataItem(id, continent.name, continent.getFirstCountryName(), name, sun, temp, water, rain, sponsor != null)
}
