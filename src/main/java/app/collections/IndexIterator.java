/*
 * Walks indices from 0 up to a size fixed at construction, asking the subclass for the element at
 * each index and to remove an index. remove steps the index back and lowers size by one, so
 * iteration continues from the same position and still stops at the end.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the indices 0 to size - 1 of an index-based container. Subclasses
 * supply the element at an index and the removal of an index. The iterator yields
 * {@link Object} only.
 */
public abstract class IndexIterator implements Iterator, ed.a_2 {
    private int index;
    private int size;
    private boolean canRemove;

    public IndexIterator(int size) {
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        Object res = getValueAt(index);
        index++;
        canRemove = true;
        return res;
    }

    @Override
    public void remove() {
        // canRemove clears after one removal, so two removes in a row throw IllegalStateException.
        if (!canRemove) throw new IllegalStateException("Call next() before removing an element.");
        removeAt(--index);
        size--;
        canRemove = false;
    }

    protected abstract Object getValueAt(int index);

    protected abstract void removeAt(int index);

}
