/*
 * Source-only int codes; a Task returning FAILURE halts the manager's queue run.
 */
package com.oblera.pulse.tracker.internal.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskResult {
    int SUCCESS = 1;
    int FAILURE = 2;
}
