package app.types

import kd.c_2

/**
 * Checks whether this object is an instance of the given type.
 */
public fun Any.isInstanceOfType(type: c_2): Boolean = cd.a_2.a(type).isInstance(this)
