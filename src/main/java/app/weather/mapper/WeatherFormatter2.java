/*
 * Declares formatting operations that turn weather data (precipitation, wind, temperature, UV,
 * moon phase, cloudiness, humidity, pressure) into display strings, colour attributes or resource
 * ids, plus one that sets a wind icon on an ImageView. The static helper fills in MM as the unit
 * for precipitationValue when a mask bit says so, then forwards to the given formatter's own
 * implementation.
 */
package app.weather.mapper;

import android.widget.ImageView;

import se.braleria.weatherapp.util.weather.model.MoonUI;

public interface WeatherFormatter2 {

   // Bit 4 of the mask means the unit argument was omitted and defaults to MM
   static String precipitationValueWithDefaults(WeatherFormatter2 formatter,
                                                Float totalMm,
                                                Boolean isSnow,
                                                PrecipitationUnit unit,
                                                int mask,
                                                Object marker) {
       // A non-null marker makes the call throw before anything is formatted, so callers must pass
       // null.
       if (marker != null) {
           throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: precipitationValue");
       }
       // Example: mask 4 with unit NONE formats in MM, while mask 0 keeps NONE as passed.
       return formatter.precipitationValue(totalMm, isSnow, (mask & 4) != 0 ? PrecipitationUnit.MM : unit);
   }

   String moonPhase(MoonUI moon);

   int precipitationColorAttr(Float totalMm, Boolean isSnow);

   String precipitationProbability(Integer percent, String unit);

   int sunSymbolResId(String symbol);

   String windWithDirection(String windDirection, Integer windSpeed);

   String temperature(Object temperature);

   String uvStrength(Integer uvIndex, String strengthText);

   String thunderProbability(Integer percent, String unit);

   String precipitationValue(Float totalMm,
                             Boolean isSnow,
                             PrecipitationUnit unit);

   void setWindIconAndDirection(ImageView iconView, Integer directionDegrees);

   String comboWind(Integer windSpeedMs, Integer windDirDeg);

   String hourCloudiness(Integer cloudiness);

   String hourHumidity(Integer humidity);

   String hourPressure(Integer pressureHpa);

   String dayWind(Integer windSpeed);

   String hourWindGust(Integer windGustSpeed);

   String hourWind(Integer windSpeed, Integer direction);
}
