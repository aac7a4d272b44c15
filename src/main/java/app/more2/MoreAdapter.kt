package app.more2

import adapter.BaseItemAdapter

internal class MoreAdapter(
    itemsFactory: MoreViewHolderFactory
) : BaseItemAdapter(itemsFactory)
