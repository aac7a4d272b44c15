/*
 * Picks one of two store implementations from a single persistence flag.
 */
package app.prefs2;

public abstract class StoreFactory {

    /** Returns a {@code qb.s_2} when {@code persist} is set, otherwise a {@code qb.w_2}. */
    public static final qb.b_2 createStore(boolean persist) {
        return persist ? new qb.s_2() : new qb.w_2();
    }
}
