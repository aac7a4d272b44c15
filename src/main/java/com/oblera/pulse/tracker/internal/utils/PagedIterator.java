/*
 * Iterates over items fetched page by page through the subclass's loadItems, buffering the current
 * page as a singly linked list. next() pops the head node and, once the buffer is empty, requests
 * another page at offset numLoaded, capped so that at most maxItems are loaded. Iteration ends
 * when a load returns nothing or the cap is reached.
 */
package com.oblera.pulse.tracker.internal.utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class to iterate in a paged fashion, loading items lazily as {@link Iterator#next()} is called
 * upon.
 */
public abstract class PagedIterator<T> implements Iterator<T> {

    /**
     * Passing NO_LIMIT as maxItems removes the cap, so pages are fetched until loadItems returns
     * an empty or null list.
     */
    static final int NO_LIMIT = -1;

    private Node<T> head;
    private int numLoaded;

    private final int maxItems;
    private final int perPage;

    public PagedIterator(int perPage) {
        this(perPage, NO_LIMIT);
    }

    public PagedIterator(int perPage, int maxItems) {
        this.maxItems = maxItems;
        this.perPage = perPage;
        // The first page is loaded here, so loadItems runs before any subclass constructor body or
        // field initializer.
        considerLoadingNextPage();
    }

    static int computeActualLimit(int perPage, int numLoaded, int maxItems) {
        if (maxItems == NO_LIMIT) {
            return perPage;
        }

        // With perPage 10, numLoaded 25 and maxItems 30 the limit is 5; once numLoaded reaches 30
        // it is 0 and no load happens.
        int remainingItems = maxItems - numLoaded;
        return Math.min(remainingItems, perPage);
    }

    /**
     * Loads the next page of items.
     *
     * This is type defining method of the class.
     */
    protected abstract List<T> loadItems(int perPage, int offset);

    private void considerLoadingNextPage() {
        if (head != null) {
            return; /* We still have some items left. */
        }

        // A page shorter than perPage does not end iteration; the next refill loads again at the
        // new offset.
        boolean weAreNotDone = maxItems == NO_LIMIT || numLoaded < maxItems;
        if (weAreNotDone) {
            loadMore();
        }
    }

    private void loadMore() {
        List<T> page = loadPageWithOffset();

        if (page.isEmpty()) {
            return;
        }

        int numItems = page.size();
        numLoaded += numItems;

        /* Process items into a linked list, keeping its first node. */
        Node<T> first = null, backCurrent = null;
        for (int i = 0; i < numItems; i++) {

            T item = page.get(i);
            // A null item in a page throws AssertionError.
            AssertionUtils.assertNotNull("PagedIterator doesn't allow null values.", item);

            Node<T> current = new Node<T>(item);

            if (backCurrent == null) {
                first = current;
            } else {
                backCurrent.next = current;
            }
            backCurrent = current;
        }

        head = first;
    }

    private List<T> loadPageWithOffset() {
        int limit = computeActualLimit(perPage, numLoaded, maxItems);
        if (limit <= 0) {
            return Collections.emptyList();
        }

        List<T> list = loadItems(limit, numLoaded);
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();

        } else if (list.size() > limit) {
            // A subclass that returns more than it was asked for is trimmed, so numLoaded and the
            // maxItems cap stay exact.
            return list.subList(0, limit);

        } else {
            return list;
        }
    }

    @Override
    public boolean hasNext() {
        return head != null;
    }

    @Override
    public T next() throws NoSuchElementException {
        if (head == null) {
            throw new NoSuchElementException("This iterator doesn't have any more items.");
        }

        T value = head.value;
        head = head.next;

        // Refilling right after the last buffered item is taken keeps hasNext() accurate without
        // it having to load anything itself.
        considerLoadingNextPage();

        return value;
    }

    private static class Node<T> {

        final T value;
        Node<T> next;

        Node(T value) {
            this.value = value;
            this.next = null;
        }
    }
}
