/*
 * Push activation payload that carries only a topic, which may be null.
 */
package se.braleria.weatherapp.data.network.push

data class PushActivationWeatherTalk(
    val topic: String?
)
