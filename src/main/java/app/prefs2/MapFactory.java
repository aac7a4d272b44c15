/*
 * Hands out a new Map instance from one static factory method.
 */
package app.prefs2;

import java.util.Map;

public abstract class MapFactory {
    static final public Map createMap() { return new qb.n_2(); }
}
