/*
 * Implements java.util.Map on top of k_2, addressing entries by position from 0 to size - 1.
 * KeySet and KeyIterator read through f, ValueCollection and ValueIterator through j, setValue
 * through i, and every view removes through h. Each view is built on first request, cached in a
 * field and reused, so changes made through a view show in the map at once. Iterators step their
 * position back after a removal, so the next call reads the same index again and stays within the
 * shrinking bound.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import app.collections.k_2;

/**
 * A {@link Map} built on the index-based storage of {@link k_2}.
 * The key set, value collection and entry set are views that
 * write through to this map.
 */
public class ArrayMap extends k_2 implements Map {

    /*
     * Views - lazily initialized
     */

    KeySet keySetView;
    /**
     * Each view is created on the first call to keySet, values or entrySet, and then the same
     * object is returned on every later call.
     */
    ValueCollection valuesView;
    EntrySet entrySetView;

    /**
     * Create a new ArrayMap instance.
     */
    public ArrayMap() {
    }

    /**
     * Create a new ArrayMap instance.
     */
    public ArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Create a new ArrayMap instance from the given map.
     */
    public ArrayMap(k_2 arrayMap) {
        super(arrayMap);
    }

    /**
     * Follows the Set.equals rule of equal size plus containsAll. A NullPointerException or
     * ClassCastException thrown by containsAll counts as not equal instead of escaping.
     */
    static boolean setEquals(Set<?> s1, Object o) {
        if (s1 == o) return true;
        if (o instanceof Set) {
            Set<?> s2 = (Set<?>) o;
            try {
                return s1.size() == s2.size() && s1.containsAll(s2);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return super.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return super.get(key);
    }

    /**
     * Tests if all keys exist in this map.
     *
     * @param keys the keys to look up
     * @return false, if one of those keys cannot be found
     */
    public boolean containsAllKeys(Collection keys) {
        // Stops at the first key that is not found; an empty collection gives true.
        for (Object k : keys)
            if (!containsKey(k)) return false;
        return true;
    }

    /**
     * Return the entire set of keys contained in this map.
     *
     * @return the set of keys stored in the map
     * @see #values
     */
    @Override
    public Set keySet() {
        if (keySetView == null) keySetView = new KeySet();
        return keySetView;
    }

    public boolean removeAllKeys(Collection keys) {
        // The result compares sizes before and after, so repeated or absent keys do not affect it.
        // For example, size 3 with keys {a, a, z}, where only a is present, ends at size 2 and
        // returns true.
        int s = size();
        for (Object k : keys) remove(k);
        return s != size();
    }

    public boolean retainAllKeys(Collection keys) {
        int s = size();
        // Walks from the last index down, so each step reads an index below any removal made so
        // far.
        for (int i = size() - 1; i >= 0; i--)
            if (!keys.contains(f(i))) h(i);
        return s != size();
    }

    @Override
    public void putAll(Map m) {
        // b gets the combined size before any insert; when m shares keys with this map, the final
        // size ends up below that figure.
        b(size() + m.size());
        for (Object o : m.entrySet()) {
            Entry e = (Entry) o;
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Object remove(Object key) {
        return super.remove(key);
    }

    /**
     * Return the entire set of values contained in this map.
     *
     * @return the set of values inserted into the map
     * @see #keySet
     */
    @Override
    public Collection values() {
        if (valuesView == null) valuesView = new ValueCollection();
        return valuesView;
    }

    /**
     * Returns a set view containing all key-value pairs in this map.
     * <p>
     * The entry iterator returns itself as the current entry, so an entry is
     * only valid until the iterator moves on or the map is modified.
     */
    @Override
    public Set entrySet() {
        if (entrySetView == null) entrySetView = new EntrySet();
        return entrySetView;
    }

    /**
     * canRemove guards remove and every entry method. It is true after next and false after
     * remove, so the accessors throw IllegalStateException before the first next or right after a
     * remove.
     */
    final class EntryIterator implements Iterator, Entry {

        /**
         * end is fixed at creation as the last index. With size 3, end is 2, so hasNext holds for
         * index -1, 0 and 1, giving three entries. Only remove changes end afterwards.
         */
        int index = -1, end = size() - 1;
        boolean canRemove;

        EntryIterator() {
        }

        @Override
        public boolean hasNext() {
            return index < end;
        }

        @Override
        public Entry next() {
            if (!hasNext()) throw new NoSuchElementException();
            index++;
            canRemove = true;
            return this;
        }

        @Override
        public void remove() {
            if (!canRemove) throw new IllegalStateException();
            // After h(index), both index and end drop by one, so the next call to next returns the
            // same index. With index 0 and end 2, a remove leaves index -1 and end 1.
            h(index);
            index--;
            end--;
            canRemove = false;
        }

        @Override
        public Object getKey() {
            if (!canRemove)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            return f(index);
        }

        @Override
        public Object getValue() {
            if (!canRemove)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            return j(index);
        }

        public Object setValue(Object object) {
            if (!canRemove)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            return i(index, object);
        }

        @Override
        public boolean equals(Object obj) {
            if (!canRemove)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            if (!(obj instanceof Map.Entry)) return false;
            Entry entry = (Entry) obj;
            return s.a_2.c(entry.getKey(), f(index)) && s.a_2.c(entry.getValue(), j(index));
        }

        @Override
        public int hashCode() {
            if (!canRemove)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            Object key = f(index);
            Object value = j(index);
            // Uses the Map.Entry hash rule: key hash XOR value hash, with null counted as 0.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }

    }

    /**
     * Reads, searches and removals go through the map's index calls, while add and addAll throw
     * UnsupportedOperationException.
     */
    final class ValueCollection implements Collection {

        @Override
        public boolean add(Object o) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection c) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public boolean contains(Object o) {
            return a(o) >= 0;
        }

        @Override
        public boolean containsAll(Collection c) {
            for (Object o : c) if (!contains(o)) return false;
            return true;
        }

        @Override
        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public Iterator iterator() {
            return new ValueIterator();
        }

        @Override
        public boolean remove(Object o) {
            // Removes only the single entry at the index a returns for o; other entries with an
            // equal value stay.
            int index = a(o);
            if (index >= 0) {
                h(index);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean removeAll(Collection c) {
            boolean removed = false;
            int s = size();
            for (int i = 0; i < s; i++) {
                if (c.contains(j(i))) {
                    // After h(i), both i and s drop by one, so the loop tests index i again and
                    // its bound follows the reduced size.
                    h(i);
                    removed = true;
                    i--;
                    s--;
                }
            }
            return removed;
        }

        @Override
        public boolean retainAll(Collection c) {
            boolean removed = false;
            int s = size();
            for (int i = 0; i < s; i++) {
                if (!c.contains(j(i))) {
                    // Same stepping as removeAll with the test inverted, so values missing from c
                    // are the ones removed.
                    h(i);
                    removed = true;
                    i--;
                    s--;
                }
            }
            return removed;
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Object[] toArray() {
            int s = ArrayMap.this.size();
            Object[] res = new Object[s];
            for (int i = 0; i < s; i++) res[i] = j(i);
            return res;
        }

        @Override
        public Object[] toArray(Object[] array) {
            int s = size();
            // Reuses the caller's array when it is large enough; otherwise it allocates one of the
            // same component type and exact size. The slot right after the last value is set to
            // null, as the Collection.toArray contract asks.
            Object[] array2 = array.length >= s ? array : (Object[])
                    Array.newInstance(array.getClass().getComponentType(), s);
            for (int i = 0; i < s; i++) array2[i] = j(i);
            if (array2.length > s) array2[s] = null;
            return array2;
        }

    }

    /**
     * Takes the map size at creation, then reads through j and removes through h at the index that
     * IndexIterator supplies.
     */
    final class ValueIterator extends IndexIterator {

        public ValueIterator() {
            super(ArrayMap.this.size());
        }

        @Override
        protected Object getValueAt(int index) {
            return j(index);
        }

        @Override
        protected void removeAt(int index) {
            h(index);
        }

    }

    /**
     * Same as ValueIterator, but reads through f at each index.
     */
    final class KeyIterator extends IndexIterator {

        public KeyIterator() {
            super(ArrayMap.this.size());
        }

        @Override
        protected Object getValueAt(int index) {
            return f(index);
        }

        @Override
        protected void removeAt(int index) {
            h(index);
        }

    }

    /**
     * Forwards lookups and bulk removal to ArrayMap's key methods; add and addAll throw
     * UnsupportedOperationException.
     */
    final class KeySet implements Set {

        @Override
        public boolean add(Object e) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection c) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public boolean contains(Object o) {
            return ArrayMap.this.containsKey(o);
        }

        @Override
        public boolean containsAll(Collection c) {
            return ArrayMap.this.containsAllKeys(c);
        }

        @Override
        public boolean equals(Object o) {
            return setEquals(this, o);
        }

        @Override
        public int hashCode() {
            // Sums the key hashes with null counted as 0, the Set.hashCode rule, so equal key sets
            // from setEquals also have equal hashes.
            int hashCode = 0;
            for (int i = size() - 1; i >= 0; i--) {
                Object obj = f(i);
                hashCode += (obj == null ? 0 : obj.hashCode());
            }
            return hashCode;
        }

        @Override
        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public Iterator iterator() {
            return new KeyIterator();
        }

        @Override
        public boolean remove(Object o) {
            // A negative result from d leaves the map unchanged and returns false.
            int index = d(o);
            if (index >= 0) {
                h(index);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean removeAll(Collection c) {
            return ArrayMap.this.removeAllKeys(c);
        }

        @Override
        public boolean retainAll(Collection c) {
            return ArrayMap.this.retainAllKeys(c);
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Object[] toArray() {
            int s = ArrayMap.this.size();
            Object[] keys = new Object[s];
            for (int i = 0; i < s; i++) keys[i] = f(i);
            return keys;
        }

        @Override
        public Object[] toArray(Object[] array) {
            int s = size();
            // Same sizing and null-terminator rule as the values view's toArray(Object[]).
            Object[] array2 = array.length >= s ? array : (Object[])
                    Array.newInstance(array.getClass().getComponentType(), s);
            for (int i = 0; i < s; i++) array2[i] = f(i);
            if (array2.length > s) array2[s] = null;
            return array2;
        }
    }

    /**
     * Only iterator and size are supplied, so contains, remove and the other operations inherited
     * from AbstractSet all run by walking an EntryIterator.
     */
    final class EntrySet extends AbstractSet {

        @Override
        public Iterator iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

    }

}
