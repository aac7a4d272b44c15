/*
 * Maps travel statistics (rainy day counts, sunshine hours, air and water temperatures) to theme
 * attribute resource ids for background and text colours. Each method tests the value against
 * fixed inclusive upper bounds in ascending order, and the first bound that holds picks the band.
 * The methods keep no state, and each one that takes a value returns its lowest band's attribute
 * for null. Koin builds a new instance for each injection.
 */
package se.braleria.weatherapp.ui.travel;

import org.koin.core.annotation.Factory;

import se.braleria.weatherapp.R;

@Factory
public final class TravelFormatter {
    /**
     * The bands are 0-5, 6-10, 11-15, 16-20 and 21-31. For example, 12 fails the test against 10
     * and passes the one against 15, giving the 1115 background. Negative counts fall into the
     * first band, and counts above 31 fall back to the 0005 background.
     */
    public final int chooseRainyDaysBackgroundAttr(Integer rainyDaysCount) {
        if (rainyDaysCount != null) {
            int count = rainyDaysCount.intValue();
            return count <= 5 ? R.attr.klartTravelPrecipitation0005Background : count <= 10 ? R.attr.klartTravelPrecipitation0610Background : count <= 15 ? R.attr.klartTravelPrecipitation1115Background : count <= 20 ? R.attr.klartTravelPrecipitation1620Background : count <= 31 ? R.attr.klartTravelPrecipitation2131Background : R.attr.klartTravelPrecipitation0005Background;
        }
        return R.attr.klartTravelPrecipitation0005Background;
    }

    /**
     * Only 16-20 and 21-31 get their own text colours. Counts of 15 or less, counts above 31 and
     * null all use the default precipitation text colour.
     */
    public final int chooseRainyDaysTextColorAttr(Integer rainyDaysCount) {
        if (rainyDaysCount != null) {
            int count = rainyDaysCount.intValue();
            return count <= 15 ? R.attr.klartTravelPrecipitationText : count <= 20 ? R.attr.klartTravelPrecipitationText1620 : count <= 31 ? R.attr.klartTravelPrecipitationText2131 : R.attr.klartTravelPrecipitationText;
        }
        return R.attr.klartTravelPrecipitationText;
    }

    /**
     * Returns a constant and uses no data.
     */
    public final int chooseSunshineTextColorAttr() {
        return R.attr.klartTravelSunshineText;
    }

    /**
     * The value is split at 25, 50 and 75, and the top band has no cap. For example, 60 gives the
     * 5175 background and 120 the 76100 background.
     */
    public final int chooseSunshineBackgroundAttr(Integer sunHours) {
        if (sunHours != null) {
            int hours = sunHours.intValue();
            return hours <= 25 ? R.attr.klartTravelSunshine0025Background : hours <= 50 ? R.attr.klartTravelSunshine2650Background : hours <= 75 ? R.attr.klartTravelSunshine5175Background : R.attr.klartTravelSunshine76100Background;
        }
        return R.attr.klartTravelSunshine0025Background;
    }

    /**
     * Values up to 25 get the default text colour and 26-30 get a second colour. Anything warmer,
     * however high, gets the 3140 colour.
     */
    public final int chooseTempTextColorAttr(Integer temp) {
        if (temp != null) {
            int t = temp.intValue();
            return t <= 25 ? R.attr.klartTravelTemperatureText : t <= 30 ? R.attr.klartTravelTemperatureText2630 : R.attr.klartTravelTemperatureText3140;
        }
        return R.attr.klartTravelTemperatureText;
    }

    /**
     * Everything at or below 15, sub-zero values included, gets the 1015 background. The top band
     * has no cap, so 45 still gets the 3140 background.
     */
    public final int chooseTempBackgroundAttr(Integer temp) {
        if (temp != null) {
            int t = temp.intValue();
            return t <= 15 ? R.attr.klartTravelTemperature1015Background : t <= 20 ? R.attr.klartTravelTemperature1620Background : t <= 25 ? R.attr.klartTravelTemperature2125Background : t <= 30 ? R.attr.klartTravelTemperature2630Background : R.attr.klartTravelTemperature3140Background;
        }
        return R.attr.klartTravelTemperature1015Background;
    }

    /**
     * Uses the same bands as the air temperature background but is capped at 40. Warmer values
     * wrap back to the lowest background, so 35 gives 3140 while 42 gives 1015.
     */
    public final int chooseWaterTempBackgroundAttr(Integer waterTemp) {
        if (waterTemp != null) {
            int wt = waterTemp.intValue();
            return wt <= 15 ? R.attr.klartTravelWaterTemp1015Background : wt <= 20 ? R.attr.klartTravelWaterTemp1620Background : wt <= 25 ? R.attr.klartTravelWaterTemp2125Background : wt <= 30 ? R.attr.klartTravelWaterTemp2630Background : wt <= 40 ? R.attr.klartTravelWaterTemp3140Background : R.attr.klartTravelWaterTemp1015Background;
        }
        return R.attr.klartTravelWaterTemp1015Background;
    }

    /**
     * Only 31-40 gets its own text colour. Values above 40 go back to the default, which matches
     * the cap in the water background method.
     */
    public final int chooseWaterTempTextColorAttr(Integer waterTemp) {
        if (waterTemp != null) {
            int wt = waterTemp.intValue();
            return wt <= 30 ? R.attr.klartTravelWaterTempText : wt <= 40 ? R.attr.klartTravelWaterTempText3140 : R.attr.klartTravelWaterTempText;
        }
        return R.attr.klartTravelWaterTempText;
    }
}
