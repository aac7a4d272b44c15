/*
 * Turns appearance modes into list items. Ids 1, 2 and -1 map to the light, dark and auto label
 * strings, and only auto gets a subtitle. Any other id throws IllegalArgumentException, which
 * aborts building the whole list.
 */
package app.appearance2

import app.appearance.Appearance
import se.braleria.weatherapp.ui.appearance.adapter.item.ItemAppearanceMode as AppearanceModeListItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.domain.appearance.usecase.GetAppearanceModeUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider

fun getAppearanceLabelRes(mode: Appearance) = appearanceLabelRes(mode.id)

private fun appearanceLabelRes(modeId: Int): Int =
  when (modeId) {
    1     -> R.string.appearance_light
    2     -> R.string.appearance_dark
    -1    -> R.string.appearance_auto
    else  -> throw IllegalArgumentException("Unknown appearance mode id: $modeId")
  }

private fun appearanceSubtitleRes(modeId: Int): Int? =
  when (modeId) {
    1     -> null
    2     -> null
    -1    -> R.string.appearance_auto_subtitle
    else  -> throw IllegalArgumentException("Unknown appearance mode id: $modeId")
  }

/**
 * Builds one item per mode, in response order. A mode is selected when its id equals the selected
 * mode's id, a missing subtitle becomes an empty string, and every item shares the same
 * onItemClicked.
 */
fun buildAppearanceItems(
  response: GetAppearanceModeUseCase.Response,
  resourcesProvider: ResourcesProvider,
  onItemClicked: (AppearanceModeListItem) -> Unit,
): List<AppearanceModeListItem> =
  response.modes.map { mode ->
    AppearanceModeListItem(
      modeId = mode.id,
      label = resourcesProvider.getString(appearanceLabelRes(mode.id)),
      subtitle = appearanceSubtitleRes(mode.id)?.let { resourcesProvider.getString(it) } ?: "",
      isSelected = mode.id == response.selectedMode.id,
      onItemClicked = onItemClicked,
    )
  }
