/*
 * Wraps BaseItemAdapter, handing it the MoreViewHolderFactory given at construction.
 */
package app.more2

import recycler.BaseItemAdapter

internal class MoreAdapter(
    itemsFactory: MoreViewHolderFactory
) : BaseItemAdapter(itemsFactory)
