/*
 * Koin keeps a single instance of this class and binds it to DispatcherProvider2, so every request
 * for that interface gets the same object; each getter delegates to its own f1_2 accessor (a, b or
 * c).
 */
package se.braleria.weatherapp.util.dispatcher;

import dispatchers.DispatcherProvider2;

import org.koin.core.annotation.Single;

import pd.f1_2;
import pd.l0_2;

@Single(binds = {DispatcherProvider2.class})
public final class DispatcherProvider implements DispatcherProvider2 {
    @Override
    public l0_2 getDefault() {
        return f1_2.a();
    }

    @Override
    public l0_2 getIo() {
        return f1_2.b();
    }

    @Override
    public l0_2 getMain() {
        return f1_2.c();
    }
}
