/*
 * Callback contract that hands out an Android Location object on each get call.
 */
package com.oblera.pulse.tracker.environment;

import android.location.Location;

public interface LocationProvider {
    Location get();
}
