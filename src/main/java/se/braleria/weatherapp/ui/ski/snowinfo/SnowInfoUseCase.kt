/*
 * Builds the snow-report UI model for one ski resort from a SkiWeather object. Its one public
 * method picks one of two sets of three snow rows, depending on whether the resort is
 * international: mountain depth, valley depth and last snowfall date, or terrain depth, slope
 * depth and natural snow over 24 hours. Each row pairs a drawable, a localized title from
 * ResourcesProvider and a text from SkiDetailsFormatter or SkiDateFormatter. The result also
 * carries the resort title, the alternative-name line, the update date and the highlight flag.
 */
package se.braleria.weatherapp.ui.ski.snowinfo

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.data.network.ski.SnowInfo
import se.braleria.weatherapp.data.network.ski.SnowInfoData
import se.braleria.weatherapp.data.network.ski.SnowInfoUI
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDateFormatter
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDetailsFormatter
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * Koin creates a new instance for each injection rather than sharing one.
 */
@Factory
class SnowInfoUseCase(
    private val resourcesProvider: ResourcesProvider,
    private val skiDetailsFormatter: SkiDetailsFormatter,
    private val skiDateFormatter: SkiDateFormatter
) {

    /**
     * selectedResortName is only used for non-international resorts, and isHighlighted is passed
     * through unchanged as isFavourite.
     */
    fun getSnowInfoUI(
        skiWeather: SkiWeather,
        selectedResortName: String?,
        isHighlighted: Boolean
    ): SnowInfoUI {

        val isInternational = skiWeather.isInternational

        // International resorts are titled with all their alternative names, separated by "/"
        val resortName = if (isInternational) {
            // Each name gets a trailing slash and the last one is then stripped, so ["A", "B"]
            // becomes "A/B/" and then "A/B"; an empty list gives "".
            val alternativeNames = skiWeather.alternativeNames.joinToString(separator = "") { "${it}/" }
            alternativeNames.removeSuffix("/")

        } else selectedResortName

        val data: SnowInfoData = if (isInternational) {
            val snowDepthMountainTitle = resourcesProvider.getString(R.string.ski_weather_snow_depth_mountain)
            // A missing skiReport or a missing field short-circuits to null, so the row keeps its
            // title and icon but has no text; present values are converted with toInt before
            // formatting.
            val snowDepthMountainText = skiWeather.skiReport?.snowDepthSlopesSummit?.toInt()?.let {
                skiDetailsFormatter.getSnowDepth(it)
            }
            val snowDepthMountain = SnowInfo(R.drawable.snow_depth_mountain, snowDepthMountainTitle, snowDepthMountainText)

            val snowDepthValleyTitle = resourcesProvider.getString(R.string.ski_weather_snow_depth_valley)
            val snowDepthValleyText = skiWeather.skiReport?.snowDepthSlopesValley?.toInt()?.let {
                skiDetailsFormatter.getSnowDepth(it)
            }
            val snowDepthValley = SnowInfo(R.drawable.snow_depth_valley, snowDepthValleyTitle, snowDepthValleyText)

            val lastSnowfallTitle = resourcesProvider.getString(R.string.ski_weather_snow_last_snowfall)
            val lastSnowfallText = skiWeather.skiReport?.lastSnowFall?.let {
                skiDateFormatter.getInternationalReportLastSnowfallDateText(it)
            }
            val lastSnowfallInfo = SnowInfo(R.drawable.snow_flakes, lastSnowfallTitle, lastSnowfallText)

            SnowInfoData(snowDepthMountain, snowDepthValley, lastSnowfallInfo)
        } else {
            val snowDepthTerrainTitle = resourcesProvider.getString(R.string.ski_weather_snow_depth_terrain)
            val snowDepthTerrainText = skiWeather.skiReport?.snowDepthTerrain?.toInt()?.let {
                skiDetailsFormatter.getSnowDepth(it)
            }
            val snowDepthTerrainInfo = SnowInfo(R.drawable.ski_snow_flake, snowDepthTerrainTitle, snowDepthTerrainText)

            val snowDepthSlopesTitle = resourcesProvider.getString(R.string.ski_weather_snow_depth_slopes)
            val snowDepthSlopesText = skiWeather.skiReport?.snowDepthSlopes?.toInt()?.let {
                skiDetailsFormatter.getSnowDepth(it)
            }
            val snowDepthSlopesInfo = SnowInfo(R.drawable.skier_left, snowDepthSlopesTitle, snowDepthSlopesText)

            val lastDayNaturalSnowDepth = resourcesProvider.getString(R.string.ski_weather_snow_depth_new)
            val lastDayNaturalSnowDepthText =
                skiWeather.skiReport?.snowDepthNatural24?.toInt()?.let { skiDetailsFormatter.getSnowDepth(it) }
            val lastDayNaturalSnowDepthInfo =
                SnowInfo(R.drawable.snow_flakes, lastDayNaturalSnowDepth, lastDayNaturalSnowDepthText)

            SnowInfoData(snowDepthTerrainInfo, snowDepthSlopesInfo, lastDayNaturalSnowDepthInfo)
        }

        // International resorts show their own name as the title and the joined alternative names
        // beneath it; other resorts show the selected name and have no alternative name.
        return SnowInfoUI(
            placeName = if (isInternational) skiWeather.name else resortName,
            alternativeName = resortName.takeIf { isInternational },
            updateDate = skiDateFormatter.getSnowInfoUpdateDateText(skiWeather.lastEdited),
            isInternational = isInternational,
            isFavourite = isHighlighted,
            snowInfoData = data
        )
    }
}
