/*
 * Turns recycler view-type integers into view holders for the warning details list.
 * onCreateViewHolder inflates a binding against the parent through ViewBindings.bindingFrom and
 * wraps it in the matching item's holder. Only the holders that take them get the icon, resource
 * or text helpers. The nine companion constants and the error layout id are the only accepted
 * types, and any other value makes creation throw. Koin supplies the three helpers and builds a
 * new factory for each injection.
 */
package se.braleria.weatherapp.ui.warnings.details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewBindings
import warnings.ItemError as ErrorItem
import se.braleria.weatherapp.util.text.TextFormatter
import icons.IconProvider
import weather.items.ItemExplanation
import weather.items.ItemExternalLink
import weather.items.ItemFooter
import weather.items.ItemSection
import weather.items.ItemShowAll
import weather.items.ItemSpacer
import weather.items.ItemSummary
import weather.items.ItemTimeSpan
import weather.items.ItemUpdatedAt
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import app.ui.binding.ItemWarningsDetailsDividerBinding
import app.ui.binding.WarningExplanationItemBinding as ItemWarningsDetailsExplanationBinding
import app.ui.binding.ItemWarningsDetailsExternalLinkBinding
import app.ui.binding.WarningsDetailsFooterBinding as ItemWarningsDetailsFooterBinding
import app.ui.binding.ItemWarningsDetailsSectionBinding
import app.ui.binding.WarningsDetailsShowAllBinding as ItemWarningsDetailsShowAllBinding
import app.ui.binding.WarningsDetailsSummaryBinding as ItemWarningsDetailsSummaryBinding
import app.ui.binding.WarningsDetailsTimeSpanBinding as ItemWarningsDetailsTimeSpanBinding
import app.ui.binding.WarningsDetailsUpdatedAtBinding as ItemWarningsDetailsUpdatedAtBinding
import app.ui.binding.ItemWarningsErrorBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * The three helpers are held for the factory's lifetime and shared by every holder it creates.
 */
@Factory(binds = [WarningsDetailsTypeFactory::class])
class WarningsDetailsTypeFactory(
    private val iconProvider: IconProvider,
    private val resourcesProvider: ResourcesProvider,
    private val textFormatter: TextFormatter,
) : ItemTypeFactory {

    /**
     * Keys matched in onCreateViewHolder. The type reported for a row must equal one of these or
     * the error layout id, otherwise the else branch throws.
     */
    companion object {
        const val SUMMARY_ITEM_TYPE = 1
        const val TIME_SPAN_ITEM_TYPE = 2
        const val DIVIDER_ITEM_TYPE = 3
        const val SECTION_ITEM_TYPE = 4
        const val UPDATED_AT_ITEM_TYPE = 5
        const val FOOTER_ITEM_TYPE = 6
        const val EXTERNAL_LINK_ITEM_TYPE = 7
        const val EXPLANATION_ITEM_TYPE = 8
        const val SHOW_ALL_ITEM_TYPE = 9
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Matching is by value, so a new item type needs both a key and a branch here. For
        // example, viewType 2 yields a TimeSpanHolder over the time-span binding with the
        // resources provider.
        return when (viewType) {
            // Only the summary holder gets the icon provider. Holders built with one argument bind
            // from their inflated layout alone.
            SUMMARY_ITEM_TYPE -> ItemSummary.SummaryHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsSummaryBinding::inflate),
                iconProvider
            )
            TIME_SPAN_ITEM_TYPE -> ItemTimeSpan.TimeSpanHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsTimeSpanBinding::inflate),
                resourcesProvider
            )
            DIVIDER_ITEM_TYPE -> ItemSpacer.SpacerHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsDividerBinding::inflate)
            )
            SECTION_ITEM_TYPE -> ItemSection.SectionHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsSectionBinding::inflate),
                resourcesProvider
            )
            UPDATED_AT_ITEM_TYPE -> ItemUpdatedAt.UpdatedAtHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsUpdatedAtBinding::inflate)
            )
            FOOTER_ITEM_TYPE -> ItemFooter.FooterHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsFooterBinding::inflate)
            )
            EXTERNAL_LINK_ITEM_TYPE -> ItemExternalLink.ExternalLinkHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsExternalLinkBinding::inflate),
                textFormatter
            )
            EXPLANATION_ITEM_TYPE -> ItemExplanation.ExplanationHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsExplanationBinding::inflate)
            )
            SHOW_ALL_ITEM_TYPE -> ItemShowAll.ShowAllHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsDetailsShowAllBinding::inflate)
            )
            // The error row is keyed by its layout resource id rather than a companion constant,
            // so the error item must report R.layout.item_warnings_error as its type to reach this
            // branch. Any other unmatched value falls to the else branch, which throws
            // IllegalArgumentException naming that type instead of returning a holder.
            R.layout.item_warnings_error -> ErrorItem.ErrorViewHolder(
                ViewBindings.bindingFrom(parent, ItemWarningsErrorBinding::inflate)
            )
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
