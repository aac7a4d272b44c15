package se.braleria.weatherapp.ui.ski.main

import j.x

import se.braleria.weatherapp.data.network.ski.SkiData

// Passes the ski data through once the second source has emitted its signal.
class SkiObservableCombiner<T1, T2, R> : io.reactivex.functions.BiFunction<T1, T2, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: T1, t2: T2): R {
        t2 as x
        return (t1 as SkiData) as R
    }
}
