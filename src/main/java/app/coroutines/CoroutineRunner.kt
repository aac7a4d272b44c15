/*
 * Runs suspend blocks at once in the calling thread and turns their immediate outcome into a
 * resumption or a return value. Both public helpers go through runBlockAndRethrow, which uses the
 * receiver object as the continuation, passes the outcome to t0, and then reports suspension,
 * throws a recorded failure or returns the unwrapped state.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.a_2
import kotlin.coroutines.jvm.internal.h_2

import pd.a1_2
import pd.b3_2
import pd.c0_2
import pd.i2_2

import ud.a0_2
import ud.l0_2

@Suppress("NOTHING_TO_INLINE")
private inline fun a0_2.failAndRethrow(e: a1_2): Nothing {
    val cause = e.cause!!
    s0(c0_2(cause))
    throw cause
}

@Suppress("NOTHING_TO_INLINE")
private inline fun a0_2.isNotOwnCancellation(e: Throwable): Boolean =
    e !is b3_2 || e.a !== this

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val d = h_2.a(completion)
    val result = try {
        val context = d.context
        val value = l0_2.i(context, null)
        try {
            h_2.b(d)
            if (this !is a_2) startCoroutineUninterceptedOrReturn(receiver, d)
            else (this as (R, Continuation<T>) -> Any?).invoke(receiver, d)
        } finally {
            // Inside finally, so l0_2.f receives the value from l0_2.i even when the block throws.
            l0_2.f(context, value)
        }
    } catch (e: Throwable) {
        // An a1_2 is unwrapped to its cause, and failures resume the completion instead of
        // reaching the caller.
        val error = if (e is a1_2) e.cause!! else e
        d.resumeWith(Result.failure(error))
        return
    }
    if (result !== COROUTINE_SUSPENDED) d.resumeWith(Result.success(result as T))
}

public fun <R, T> a0_2.runAndRethrow(receiver: R, block: suspend R.() -> T): Any? {
    return runBlockAndRethrow(true, receiver, block)
}

public fun <R, T> a0_2.runAndRethrowIfOwn(receiver: R, block: suspend R.() -> T): Any? {
    return runBlockAndRethrow(false, receiver, block)
}

private fun <R, T> a0_2.runBlockAndRethrow(
    rethrowCancellation: Boolean,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        (if (block !is a_2) block.startCoroutineUninterceptedOrReturn(receiver, completion = this)
        else (block as (R, Continuation<T>) -> Any?).invoke(receiver, this))
    } catch (e: a1_2) {
        failAndRethrow(e)
    } catch (e: Throwable) {
        c0_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = t0(result)
    if (state === i2_2.b) return COROUTINE_SUSPENDED
    b1()
    if (state is c0_2) {
        // With rethrowCancellation false, a b3_2 whose a is this object is not thrown here; a raw
        // c0_2 result is thrown instead, and otherwise result is returned unchanged.
        if (rethrowCancellation || isNotOwnCancellation(state.a)) {
            throw state.a
        }
        if (result is c0_2) {
            throw result.a
        }
        return result
    } else {
        return i2_2.h(state)
    }
}
