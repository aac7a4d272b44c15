/*
 * Builds the ordered list of recycler items for a combo weather screen from state set through
 * chained setters, then inserts dividers. build turns the stored steps into hour items, converts
 * the middle and bottom content boxes and picks the main content box. It hands these to
 * assembleItems, which places everything by index and runs each item through the decorators. The
 * result is stored in items and returned; setters only change state, so build must be called again
 * to reflect a change.
 */
package weather.combo

import ad.recycler.ItemAd
import ad.recycler.ItemAdPlaceholder
import app.combo.hours.ComboDetailsViewModel.Visibility
import app.weather.combo.ItemComboHour as ComboHourItem
import app.weather.mapper.toComboStepUI
import recycler.DividerItem
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboStepUI
import weather.combofooter.ItemComboFooter as ComboFooterItem
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherStepDto as ComboStepDto

class ComboItemsBuilder(private val eventsHandler: ContentBoxEventsHandler) {

    /**
     * Holds the list from the last build call; it is empty until then.
     */
    var items: List<RecyclerItem> = emptyList()
        private set

    private var contentBox: ItemAd? = null
    private var header: String? = null
    private var steps: List<WeatherComboStepUI> = emptyList()
    private var visibility: Visibility = Visibility.GONE
    private var middleContentBoxes: List<ContentBoxUI> = emptyList()
    private var bottomContentBoxes: List<ContentBoxUI> = emptyList()
    private val smallDivider = DividerItem(DividerItem.DividerType.SOLID_1)
    private val largeDivider = DividerItem(DividerItem.DividerType.SOLID_16)

    private val decorators = listOf(
        ItemDecorator.StepDividerDecorator(smallDivider, largeDivider),
        ItemDecorator.ContentDividerDecorator(largeDivider),
        ItemDecorator.SpecialDividerDecorator(largeDivider)
    )

    /**
     * The main content box only appears with more than five steps, which guarantees that step
     * index 5 exists in assembleItems.
     */
    private fun buildContentBoxItem(
        contentBox: ItemAd?,
        visibility: Visibility,
        stepCount: Int
    ): RecyclerItem? =
        if (stepCount <= 5) {
            null
        } else {
            contentBox?.toItem(visibility)
        }

    private fun List<ContentBoxUI>.toContentBoxItems(): List<RecyclerItem> =
        map { it.toRecyclerItem(eventsHandler) }

    private fun String?.headerItem(): RecyclerItem? =
        this?.let(::ComboFooterItem)

    private fun List<WeatherComboStepUI>.stepItems(): List<RecyclerItem> =
        map(::ComboHourItem)

    private fun ItemAd.toItem(visibility: Visibility) =
        when (visibility) {
            Visibility.VISIBLE -> this
            // In the hidden state the slot is kept with a placeholder carrying the same creativeId
            // instead of being dropped.
            Visibility.GONE -> ItemAdPlaceholder(creativeId)
        }

    private fun dividerIndex(): Int {
        return 5
    }

    /**
     * With six or more steps, middle boxes go after the third step (index 2); otherwise they go
     * after the last step, so 4 steps give index 3.
     */
    private fun middleInsertIndex(stepCount: Int): Int =
        if (stepCount >= 6) {
            2
        } else {
            maxOf(0, stepCount - 1)
        }

    private fun assembleItems(
        stepItems: List<RecyclerItem>,
        middleItems: List<RecyclerItem>,
        bottomItems: List<RecyclerItem>,
        contentBoxItem: RecyclerItem?,
        headerItem: RecyclerItem?
    ): List<RecyclerItem> {
        val resultItems = mutableListOf<RecyclerItem>()
        val steps = stepItems.count()
        val contentBoxIndex = dividerIndex()
        val insertIndex = middleInsertIndex(steps)

        // With zero steps this loop never runs, so middle items are not added.
        stepItems.forEachIndexed { index, item ->
            resultItems.add(item)
            // Example with 8 steps: steps 0..2, middle items, steps 3..5, main content box, steps
            // 6..7.
            if (index == contentBoxIndex && contentBoxItem != null) {
                resultItems.add(contentBoxItem)
            }

            if (index == insertIndex) {
                resultItems.addAll(middleItems)
            }
        }

        resultItems.addAll(bottomItems)
        // The header item is appended last, after the bottom content boxes.
        headerItem?.let(resultItems::add)

        return resultItems.asSequence()
            .mapIndexed { index, currentItem ->
                val nextItem = resultItems.getOrNull(index + 1)
                // Each item becomes either itself or itself followed by a divider; flatten splices
                // these back into one list.
                ItemDecorator.defaultChain.applyDecorators(currentItem, nextItem, decorators)
            }
            .flatten()
            .map(::identityItem)
            .toList()
    }

    fun build(): List<RecyclerItem> {
        val stepItems = steps.stepItems()

        items = assembleItems(
            stepItems,
            middleContentBoxes.toContentBoxItems(),
            bottomContentBoxes.toContentBoxItems(),
            buildContentBoxItem(contentBox, visibility, stepItems.count()),
            header.headerItem()
        )

        return items
    }

    fun clearContentBox() {
        contentBox = null
    }

    fun setComboContentBoxes(
        contentBoxesUIComboMiddle: List<ContentBoxUI>,
        contentBoxesUIComboBottom: List<ContentBoxUI>
    ): ComboItemsBuilder {
        middleContentBoxes = contentBoxesUIComboMiddle
        bottomContentBoxes = contentBoxesUIComboBottom

        return this
    }

    fun setContentBox(contentBox: ItemAd?): ComboItemsBuilder {
        this.contentBox = contentBox

        return this
    }

    fun setHeader(header: String?): ComboItemsBuilder {
        this.header = header

        return this
    }

    fun setSteps(steps: List<ComboStepDto>): ComboItemsBuilder {
        this.steps = steps.map { it.toComboStepUI() }

        return this
    }

    fun setVisibility(visibilityState: Visibility): ComboItemsBuilder {
        this.visibility = visibilityState

        return this
    }

    companion object {
        private fun identityItem(item: RecyclerItem) = item
    }
}
