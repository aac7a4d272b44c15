/*
 * A Provider that builds its instance once, on the first get, and hands out that same instance
 * afterwards. Subclasses say how to build it in create.
 */
package com.oblera.pulse.tracker.internal.di;

public abstract class SingletonProvider<T> implements Provider<T> {
	private volatile T instance;

	protected abstract T create();

	@Override
	public T get() {
		T result = instance;
		if (result == null) {
			synchronized (this) {
				result = instance;
				if (result == null) {
					instance = result = create();
				}
			}
		}
		return result;
	}
}
