package se.braleria.weatherapp.ui.ski.main

import h.a.a0.m_2

import se.braleria.weatherapp.data.ResourceState

object ResourceReadyFilter : m_2<Any> {
    override fun a(t: Any) = t is ResourceState.Ready<*>
}
