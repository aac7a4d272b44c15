/*
 * Defines rules that follow a recycler item with a divider, depending on the item and the one
 * after it. applyDecorators tries the rules in list order and keeps the first non-empty result,
 * falling back to the item alone. Because the sequence is lazy, decorators after the first match
 * are not called, so earlier decorators take precedence.
 */
package weather.combo

import ad.recycler.ItemAd
import ad.recycler.ItemAdPlaceholder
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import app.weather.combo.ItemComboHour as ComboHourItem
import recycler.RecyclerItem

interface ItemDecorator {
    fun decorate(currentItem: RecyclerItem, nextItem: RecyclerItem?): List<RecyclerItem>

    object DecoratorChain {
        // The three content box item types count as placeholders here; everything else, including
        // null, does not.
        private fun isPlaceholder(item: RecyclerItem?): Boolean =
            when (item) {
                is ContentBoxLargeItemType,
                is ContentBoxMediumItemType,
                is ContentBoxSmallItem -> true
                else -> false
            }

        // Public entry to the private isPlaceholder check, used by the decorator classes.
        fun isPlaceholderItem(
            chain: DecoratorChain,
            item: RecyclerItem?
        ) = with(chain) {
            isPlaceholder(item)
        }

        // The first decorator that returns a non-empty list wins
        fun applyDecorators(
            currentItem: RecyclerItem,
            nextItem: RecyclerItem?,
            decorators: List<ItemDecorator>
        ): List<RecyclerItem> =
            decorators.asSequence()
                .map { decorator -> decorator.decorate(currentItem, nextItem) }
                .firstOrNull { decoratedList -> decoratedList.isNotEmpty() }
                ?: listOf(currentItem)
    }

    companion object {
        val defaultChain = DecoratorChain
    }

    class StepDividerDecorator(
        private val stepDivider: RecyclerItem,
        private val contentBoxDivider: RecyclerItem
    ) : ItemDecorator {
        override fun decorate(currentItem: RecyclerItem, nextItem: RecyclerItem?): List<RecyclerItem> =
            when {
                currentItem !is ComboHourItem -> emptyList()
                // Two consecutive hours get the small divider and an hour before a content box
                // item gets the large one. An hour before anything else, or in last place, gets
                // nothing.
                nextItem is ComboHourItem -> listOf(currentItem, stepDivider)
                DecoratorChain.isPlaceholderItem(defaultChain, nextItem) -> listOf(currentItem, contentBoxDivider)
                else -> emptyList()
            }
    }

    class ContentDividerDecorator(
        private val dividerItem: RecyclerItem
    ) : ItemDecorator {
        /**
         * Ads and their placeholders are always followed by a divider, even when nothing comes
         * after them.
         */
        override fun decorate(currentItem: RecyclerItem, nextItem: RecyclerItem?): List<RecyclerItem> =
            when (currentItem) {
                is ItemAdPlaceholder,
                is ItemAd -> listOf(currentItem, dividerItem)
                else -> emptyList()
            }
    }

    class SpecialDividerDecorator(
        private val dividerItem: RecyclerItem
    ) : ItemDecorator {
        override fun decorate(currentItem: RecyclerItem, nextItem: RecyclerItem?): List<RecyclerItem> =
            when {
                // Content box items always get a trailing divider, regardless of nextItem.
                DecoratorChain.isPlaceholderItem(defaultChain, currentItem) -> listOf(currentItem, dividerItem)
                else -> emptyList()
            }
    }
}
