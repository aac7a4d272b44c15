/*
 * Provides a Koin-injected recycler adapter whose item types come from the shared index item
 * factory.
 */
package se.braleria.weatherapp.ui.ski.index.adapter

import org.koin.core.annotation.Factory

import recycler.BaseItemAdapter

import se.braleria.weatherapp.ui.index.adapter.IndexItemTypeFactory

/**
 * Koin builds a new adapter on each request and registers it under SkiIndexAdapter only.
 */
@Factory(binds = [SkiIndexAdapter::class])
class SkiIndexAdapter(
    itemsFactory: IndexItemTypeFactory
) : BaseItemAdapter(itemsFactory)
