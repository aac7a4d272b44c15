package app.factory

fun empty(): ParametersHolder = ParametersHolder()

fun of(vararg parameters: Any): ParametersHolder = ParametersHolder(parameters.toList())
