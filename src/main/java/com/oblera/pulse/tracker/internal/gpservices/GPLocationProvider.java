/*
 * Keeps the most recent device location in a lazily created process-wide singleton. Construction
 * builds a balanced-power LocationRequest with a 60-second interval, plus a 30-second value passed
 * to the builder, and initialize registers the inner callbacks with the client once. Those
 * callbacks store every delivered Location through the synchronized setter, and getLocation hands
 * out a copy of it.
 */
package com.oblera.pulse.tracker.internal.gpservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

public class GPLocationProvider {

    /**
     * volatile lets the unsynchronized first read in getInstance see a fully initialized object;
     * together with the second check under the class lock, at most one instance is created.
     */
    private static volatile GPLocationProvider instance;
    private final LocationRequest locationRequest;
    private final InternalCallbacks internalCallbacks;
    private final FusedLocationProviderClient fusedLocationClient;
    /**
     * Last delivered location, or null before any callback or after a null result; read and
     * written only under this object's monitor.
     */
    private Location location;

    private GPLocationProvider(FusedLocationProviderClient fusedLocationClient) {
        this.fusedLocationClient = fusedLocationClient;

        // TimeUnit.SECONDS.toMillis(60) gives 60000 ms here, and the next line passes 30000 ms.
        LocationRequest.Builder builder = new LocationRequest.Builder(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, TimeUnit.SECONDS.toMillis(60));
        builder.setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(30));
        locationRequest = builder.build();

        internalCallbacks = new InternalCallbacks();
    }

    public static GPLocationProvider getInstance(Context context) {
        GPLocationProvider result = instance;
        if (result == null) {
            synchronized (GPLocationProvider.class) {
                result = instance;
                if (result == null) {
                    // The application context is used so the singleton never holds on to the
                    // caller's context.
                    result = new GPLocationProvider(LocationServices.getFusedLocationProviderClient(context.getApplicationContext()));
                    // Publish only once the callbacks are registered
                    result.initialize();
                    instance = result;
                }
            }
        }

        return result;
    }

    @SuppressLint("MissingPermission")
    private void initialize() {
        // Any Error or Exception from registration is swallowed, so the instance is still
        // published and getLocation keeps returning null until a callback arrives.
        try {
            fusedLocationClient.getLastLocation().addOnSuccessListener(internalCallbacks);
            fusedLocationClient.requestLocationUpdates(locationRequest, internalCallbacks, null);
        } catch (Error | Exception e) {
            // Do not throw
        }
    }

    public synchronized Location getLocation() {
        // The copy constructor gives the caller its own Location, so changes to it never reach the
        // stored object.
        return this.location != null ? new Location(this.location) : null;
    }

    synchronized void setLocation(Location location) {
        this.location = location;
    }

    /**
     * One object receives both the repeated location results and the single success result, and
     * every path ends in setLocation.
     */
    private class InternalCallbacks extends LocationCallback implements OnSuccessListener {

        @Override
        public void onLocationResult(LocationResult result) {
            Location location = null;
            // A null result clears the stored location instead of keeping the previous one.
            if (result != null) {
                location = result.getLastLocation();
            }
            setLocation(location);
        }

        @Override
        public void onSuccess(Object o) {
            // Bridges the untyped success callback to the typed overload; the cast assumes the
            // delivered object is a Location or null.
            onSuccess((Location) o);
        }

        public void onSuccess(Location location) {
            setLocation(location);
        }
    }
}
