/*
 * Koin keeps a single instance of this class, so every request for it gets the same object; each
 * getter delegates to its own Dispatchers accessor (Default, IO or Main).
 */
package se.braleria.weatherapp.util.dispatcher;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.koin.core.annotation.Single;

@Single
public final class DispatcherProvider {
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }

    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    public CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }
}
