/*
 * Being an inline value class, it is mostly represented as the bare Instant at runtime.
 */
package se.braleria.weatherapp.util.time

import android.os.Parcelable
import java.time.Instant
import kotlinx.parcelize.Parcelize

/** Parcelable wrapper around an [Instant]. */
@JvmInline
@Parcelize
value class Timestamp(val instant: Instant) : Parcelable {

  fun toEpochMilli(): Long {
    return instant.toEpochMilli()
  }
}
