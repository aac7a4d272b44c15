/*
 * Declares a preference store keyed by name. Values go in through put or putList, lists come back
 * through getList, a listener can be registered, and commit returns a boolean.
 */
package app.prefs2;

import java.util.List;
import java.util.Set;

public interface PreferenceStore {

    /** Returns whether the store holds no entries. */
    public boolean isEmpty();

    /** Returns the names of all entries currently set. */
    public Set names();

    public Set entries();

    /** Clears the store. */
    public void clear();

    public void put( String key, String value);

    public void putList( String key, Iterable values);

    public List getList( String key);

    public void registerListener( qb.b0_2 l);

    public boolean commit();
}
