/*
 * Holds the state for the hour and minute pickers: a range, the current value and the displayed
 * labels for each.
 */
package se.braleria.weatherapp.ui.push.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushPickerData(
    val hourMinValue: Int,
    val hourMaxValue: Int,
    val hourValue: Int,
    val hourDisplayedValues: List<String>,
    val minutesMinValue: Int,
    val minutesMaxValue: Int,
    val minutesValue: Int,
    val minutesDisplayedValues: List<String>,
) : Parcelable
