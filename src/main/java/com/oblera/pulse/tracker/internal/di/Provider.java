/*
 * A single-method supplier that the DI modules use to hand out instances.
 */
package com.oblera.pulse.tracker.internal.di;

public interface Provider<T> {
	T get();
}
