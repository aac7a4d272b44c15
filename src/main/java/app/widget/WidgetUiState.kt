/*
 * Describes what the widget can show: a loaded forecast, a loading placeholder or an error with a
 * numeric type.
 */
package app.widget

import java.util.Date

sealed interface WidgetUIState {

    data class Loaded(
        val placeName: String,
        val followLocation: Boolean,
        val currentSymbolResId: Int,
        val currentTemperature: String,
        val currentTemperatureMin: String,
        val currentTemperatureMax: String,
        val currentPrecipitation: String,
        val currentPrecipitationResId: Int,
        val days: List<DayUiState>,
        val updatedAt: Date,
        val openLink: String
    ) : WidgetUIState {

        /**
         * Each row pairs view ids with the values bound to them. The value fields default to blank
         * so that the templates can exist before any data is filled in.
         */
        data class DayUiState(
            val nameViewId: Int,
            val name: String = "",
            val symbolViewId: Int,
            val symbolRestId: Int = 0,
            val minTempViewId: Int,
            val minTemp: String = "",
            val maxTempViewId: Int,
            val maxTemp: String = ""
        )
    }

    object Loading : WidgetUIState {
        /**
         * Gives the singleton a readable name in logs.
         */
        override fun toString() = "WidgetUIState.Loading"
    }

    /**
     * The mapper produces types 1 and 2, and 0 is only the default.
     */
    data class Error(val type: Int = 0) : WidgetUIState {
        companion object
    }
}
