/*
 * Maps time scale options to fixed positions; fromPosition returns null for an unknown position.
 */
package app.timeunit

enum class TimeScale(val position: Int) {
  Days(0),
  Hours(1),
  Combo(2);
  
  companion object {
    fun fromPosition(position: Int): TimeScale? {
      return entries.firstOrNull { it.position == position }
    }
  }
  
}
