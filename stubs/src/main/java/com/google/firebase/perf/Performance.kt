/*
 * Stand-in for firebase-perf (not served), not the real SDK: the Kotlin entry point on
 * firebase-common's com.google.firebase.Firebase.
 */
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
