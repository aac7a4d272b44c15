/*
 * Generic create, read, update and delete contract over items of type T. Every method takes a
 * Continuation, so callers must run inside a coroutine, and each result arrives through that
 * continuation. Single-item reads still return a List.
 */
package se.braleria.weatherapp.data.cache;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface DaoRoom<T> {
    Object count(Continuation<? super Long> continuation);

    Object deleteById(String id, Continuation<? super Unit> continuation);

    Object insert(T item, Continuation<? super Unit> continuation);

    Object select(String id, Continuation<? super List<T>> continuation);

    Object selectAll(Continuation<? super List<T>> continuation);

    Object update(T item, Continuation<? super Unit> continuation);
}
