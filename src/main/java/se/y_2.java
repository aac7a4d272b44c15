/*
 * Creates a ConcurrentHashMap with the given initial capacity and returns it typed as a plain Map.
 */
package se;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class y_2 {
    public static final Map a(int capacity) {
        return new ConcurrentHashMap<>(capacity);
    }
}
