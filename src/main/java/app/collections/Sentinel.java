/*
 * Keeps one Object, created when the class initialises and returned unchanged by every getSentinel
 * call.
 */
package app.collections;

/**
 * Holds a shared marker object that is compared by identity.
 */
public abstract class Sentinel {
    private static final Object sentinel = new Object();

    public static final Object getSentinel() {
        return sentinel;
    }
}
