package com.oblera.pulse.tracker.environment

/** The environment (anonymous group) id that the identity service hands out. */
typealias Shaid = String
