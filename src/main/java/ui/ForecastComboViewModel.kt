package ui

import ads.AdSettings
import contentbox.ContentBoxSlot
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboUI
import state.ComboState

private suspend fun ForecastComboViewModel.loadForecastCombo(
    data: ForecastData,
    ui: WeatherComboUI,
    topAdSettings: AdSettings,
) {
    val place = data.placeData.selectedPlace

    val rules = fetchRulesForViewModel(
        place.id,
        place.latitude,
        place.longitude,
    )

    val ad = fetchAdForViewModel()
    val adPlacer = getAdPlacer()
    val res = adPlacer
        .setPlace(ui.place)
        .setDays(ui.days)
        .setHeader(ui.header)
        .setContentBoxes(
            middleSlot = rules?.boxesForSlot(ContentBoxSlot.ForecastComboMiddle) ?: emptyList(),
            bottomSlot = rules?.boxesForSlot(ContentBoxSlot.ForecastComboBottom) ?: emptyList(),
        )
        .setTopAd(ad.item, topAdSettings)
        .build()

    getState().setValue(ComboState.Loaded(res))
}
