/*
 * Extension on ModuleDefaults that returns the weather store's current state as text.
 */
package app.widget3

import state.WeatherStateStore

fun ModuleDefaults.describeState(): String = WeatherStateStore.current().toString()
