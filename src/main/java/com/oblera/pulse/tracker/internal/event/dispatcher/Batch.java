/*
 * Collects events for one upload, in insertion order, and keeps a running sum of their JSON byte
 * lengths. This lets the size of the final JSON array be computed without building the string.
 * getJsonString joins the event bodies into that array. removeLast lets a caller back off the most
 * recent event while keeping the length total consistent.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class Batch {
    private static final String BRACKET_START = "[";
    private static final String BRACKET_END = "]";
    private static final String COMMA = ",";
    /**
     * Byte lengths are measured in the same charset as event bodies, so getJsonLength predicts the
     * encoded size rather than the character count.
     */
    private static final int BRACKET_START_LENGTH = TextUtils.getByteLength(BRACKET_START, Event.EVENT_CHARSET);
    private static final int BRACKET_END_LENGTH = TextUtils.getByteLength(BRACKET_END, Event.EVENT_CHARSET);
    private static final int COMMA_LENGTH = TextUtils.getByteLength(COMMA, Event.EVENT_CHARSET);

    private final LinkedList<Event> items = new LinkedList<>();

    /**
     * Sum of getJsonLength for the held events, kept in step only by add and removeLast.
     */
    private int itemLengths = 0;

    public void add(Event item) {
        items.add(item);
        itemLengths += item.getJsonLength();
    }

    public List<Event> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int getJsonLength() {
        final int size = items.size();
        if(size == 0) return 0;
        // For example, three events of 10, 20 and 30 bytes, with one-byte brackets and comma, give
        // 60 + 1 + 1 + 2 = 64.
        return itemLengths + BRACKET_START_LENGTH + BRACKET_END_LENGTH + COMMA_LENGTH * (size - 1);
    }

    public String getJsonString() {
        // An empty batch yields an empty string rather than "[]", which matches the length of 0
        // reported above.
        if(items.isEmpty()) return "";

        StringBuilder builder = new StringBuilder(BRACKET_START);
        for(Event event : items) {
            builder.append(event.body);
            builder.append(COMMA);
        }
        // the trailing comma becomes the closing bracket
        builder.replace(
                builder.length() - COMMA.length(),
                builder.length(),
                BRACKET_END
        );
        return builder.toString();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Event removeLast() {
        // Returns null on an empty batch, so callers must check for null before using the result.
        if(items.isEmpty()) return null;
        Event last = items.removeLast();
        itemLengths -= last.getJsonLength();
        return last;
    }
}
