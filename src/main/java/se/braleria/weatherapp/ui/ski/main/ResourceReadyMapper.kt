package se.braleria.weatherapp.ui.ski.main

import h.a.a0.l_2

object ResourceReadyMapper : l_2<Any, Any> {
    override fun apply(t: Any): Any = t
}
