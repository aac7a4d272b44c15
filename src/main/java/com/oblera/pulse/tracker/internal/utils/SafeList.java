/*
 * Wraps a LinkedList and guards each operation with a lock on that list, so threads can add,
 * remove and query it concurrently.
 */
package com.oblera.pulse.tracker.internal.utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SafeList<T> implements Iterable<T> {

    private final List<T> objects = new LinkedList<T>();

    public boolean add(T object) {
        synchronized (objects) {
            return objects.add(object);
        }
    }

    public boolean contains(T object) {
        synchronized (objects) {
            return objects.contains(object);
        }
    }

    @Override
    public Iterator<T> iterator() {
        // Iteration runs over a copy taken under the lock, so later changes are not seen and
        // removals through the iterator touch only the copy.
        final List<T> temporaryList = new LinkedList<T>();
        synchronized (objects) {
            temporaryList.addAll(objects);
        }
        return temporaryList.iterator();
    }

    public boolean remove(T object) {
        synchronized (objects) {
            return objects.remove(object);
        }
    }

    public int size() {
        synchronized (objects) {
            return objects.size();
        }
    }

}
