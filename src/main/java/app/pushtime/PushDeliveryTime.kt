/*
 * Holds a push delivery time as hour and minute strings and formats it.
 */
package app.pushtime

import java.time.Duration

data class PushDeliveryTime(
  val hour: String,
  val minutes: String
) {

  fun toTimeString(): String {
    return "$hour:$minutes"
  }

  fun toDurationString(): String {
    // For example, "8" and "30" give "PT8H30M"; non-numeric text throws.
    return Duration.ofHours(hour.toLong())
      .plusMinutes(minutes.toLong())
      .toString()
  }

}
