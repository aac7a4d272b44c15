/*
 * Pairs a c_2 with an optional n_2; equality and hashing use javaClass when it is set, and type
 * otherwise.
 */
package app.types

import kd.c_2
import kd.n_2

internal class TypeInfo(
    val type: c_2,
    val javaClass: n_2?,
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
