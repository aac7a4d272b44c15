package app.types

import kotlin.reflect.KClass

/**
 * Checks whether this object is an instance of the given type.
 */
public fun Any.isInstanceOfType(type: KClass<*>): Boolean = type.java.isInstance(this)
