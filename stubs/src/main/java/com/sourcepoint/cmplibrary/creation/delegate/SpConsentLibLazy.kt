/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 */
package com.sourcepoint.cmplibrary.creation.delegate

import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder

fun spConsentLibLazy(dsl: SpCmpBuilder.() -> Unit): Lazy<SpConsentLib> = lazy { SpCmpBuilder().apply(dsl).build() }
