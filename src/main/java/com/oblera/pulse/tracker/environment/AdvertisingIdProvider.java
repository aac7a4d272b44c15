/*
 * Callback contract that supplies an advertising identifier string on each get call.
 */
package com.oblera.pulse.tracker.environment;

public interface AdvertisingIdProvider {
    String get();
}
