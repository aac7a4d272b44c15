package app.golf.index2

import golfdata.GolfData

internal class BuildGolfPlacesCoroutine(
    private val viewModel: GolfIndexViewModel,
) : suspend (GolfData) -> Pair<GolfData, List<GolfIndexItem>> {

    override suspend fun invoke(data: GolfData): Pair<GolfData, List<GolfIndexItem>> {
        val items = viewModel.buildGolfItems(data)
        return data to items
    }
}
