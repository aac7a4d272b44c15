/*
 * Pairs a KClass with an optional KType; equality and hashing use javaClass when it is set, and type
 * otherwise.
 */
package app.types

import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class TypeInfo(
    val type: KClass<*>,
    val javaClass: KType?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        return if (javaClass == null) {
            other.javaClass == null && type == other.type
        } else {
            // A non-null javaClass decides equality alone, so differing type values still compare
            // equal.
            javaClass == other.javaClass
        }
    }

    override fun hashCode(): Int {
        return javaClass?.hashCode() ?: type.hashCode()
    }

    override fun toString(): String {
        return "TypeInfo(${javaClass ?: type})"
    }
}
