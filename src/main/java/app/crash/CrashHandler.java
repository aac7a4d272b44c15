/*
 * Forwards exceptions, on API levels 26 and 27 only, to the handler returned by Thread's static
 * getUncaughtExceptionPreHandler method, which is found by reflection. The lookup runs once per
 * instance. Its result is cached in a volatile field that starts out holding the handler itself,
 * which marks the lookup as not yet done.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CrashHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /** On API 26 and 27, forwards the exception to the thread's uncaught exception pre-handler, if any. */
    @Override
    public void handleException(CoroutineContext context,
                                Throwable exception) {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method preHandler = findPreHandler();
            // A result that is not an UncaughtExceptionHandler, including null, is ignored.
            Object invoked = null;
            try {
                invoked = preHandler != null ? preHandler.invoke(null) : null;
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                // treated as no pre-handler
            }
            Thread.UncaughtExceptionHandler handler = invoked instanceof Thread.UncaughtExceptionHandler ?
                    (Thread.UncaughtExceptionHandler) invoked : null;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    /**
     * Holding this means no lookup has run yet. Null after a lookup means the method is missing or
     * not public static, and later calls then return null without retrying.
     */
    private volatile Object _preHandler = this;

    /** Looks up the public static getUncaughtExceptionPreHandler method once and caches it (null if unavailable). */
    private final Method findPreHandler() {
        Object preHandler = this._preHandler;
        if (preHandler != this) {
            return (Method) preHandler;
        } else {
            Method preHandlerField = null;

            try {
                Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())) {
                    preHandlerField = m;
                }
            } catch(Throwable ignored) {
                // ignored
            }

            this._preHandler = preHandlerField;
            return preHandlerField;
        }
    }
}
