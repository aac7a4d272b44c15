/*
 * Builds Koin parameter holders, either empty or holding the given values in order.
 */
package app.factory

import org.koin.core.parameter.ParametersHolder

fun empty(): ParametersHolder = ParametersHolder()

fun of(vararg parameters: Any): ParametersHolder = ParametersHolder(mutableListOf<Any?>(*parameters))
