/*
 * Lets view-model parameter lookups produce m0_2 from the creation extras, while every other type
 * resolves from a copy of the parent's values; a null parent starts empty.
 */
package app.viewmodel.scope

import androidx.lifecycle.m0_2
import androidx.lifecycle.p0_2
import kd.c_2

/**
 * Parameters copied from [parentProvider]; requests for [m0_2] are answered from [extras].
 */
internal class ScopedExtrasFactory(
    parentProvider: (() -> rf.a_2)?,
    private val extras: m1.a_2,
) : rf.a_2(parentProvider?.invoke()?.e()?.toMutableList() ?: mutableListOf()) {

    /**
     * An m0_2 request is built from extras on each call rather than read from the copied list.
     */
    override fun a(i: Int, clazz: c_2): Any? =
        if (clazz == m0_2::class) p0_2.a(extras) else super.a(i, clazz)

    override fun d(clazz: c_2): Any? =
        if (clazz == m0_2::class) p0_2.a(extras) else super.d(clazz)
}
