/*
 * Passes each table visibility change directly to the activity's onTableToggle.
 */
package se.braleria.weatherapp.ui.pollen.main

internal class TableToggleHandler(private val receiver: PollenActivity) : (Boolean) -> Unit {
  override fun invoke(tableVisible: Boolean) {
    receiver.onTableToggle(tableVisible)
  }
}
