/*
 * Gives access to the device location in two ways: observeLastKnownLocation returns a Flow value
 * for the last known location, and suspending calls sync or fetch the current location. DEFAULTS
 * shares a timeout constant of 15 seconds.
 */
package se.braleria.weatherapp.util.location;

import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LocationProvider {
    Defaults DEFAULTS = Defaults.instance;

    Flow<LocationRepository.LocationResult> observeLastKnownLocation();

    /**
     * Methods that take a Continuation are Kotlin suspending functions as seen from Java, so the
     * returned Object is either the result or the coroutine suspension marker.
     */
    Object syncCurrentLocation(Continuation<? super LocationRepository.LocationResult> continuation);

    Object getCurrentLocation(boolean force, Continuation<? super LocationRepository.LocationResult> continuation);

    // Applies the default value (false) when the boolean argument is omitted.
    static Object getCurrentLocation$default(
            LocationProvider locationProvider, boolean force, Continuation continuation, int mask, Object superCallMarker
    ) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCurrentLocation");
        }
        // When bit 0 of mask is set, the caller left out force and it falls back to false; a
        // non-null superCallMarker is rejected before this check.
        if ((mask & 1) != 0) force = false;
        return locationProvider.getCurrentLocation(force, continuation);
    }

    /**
     * Shared constants for location providers.
     */
    final class Defaults {
        static final Defaults instance;
        private static final long timeoutMillis;

        private Defaults() {}

        public final long getTimeoutMillis() {
            return timeoutMillis;
        }

        static {
            instance = new Defaults();
            timeoutMillis = TimeUnit.SECONDS.toMillis(15L);
        }
    }
}
