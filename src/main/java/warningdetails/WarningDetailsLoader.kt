package warningdetails

import app.warnings3.WarningDetails
import recycler.RecyclerItem
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity.WarningsDetailsLaunchArgs.EntryPoint
import warnings.ItemError
import weather.items.ItemExplanation
import weather.items.ItemExternalLink
import weather.items.ItemFooter
import weather.items.ItemSection
import weather.items.ItemShowAll
import weather.items.ItemSpacer
import weather.items.ItemSummary
import weather.items.ItemTimeSpan
import weather.items.ItemUpdatedAt

// Builds the rows of a warning's details: an error row alone when the last sync failed, else the
// stored details in the order of the type factory's view types; nothing until details are stored.
class WarningDetailsLoader(
    private val onRetryClick: () -> Unit,
    private val onExternalLinkClick: (String) -> Unit,
    private val onShowAllClick: () -> Unit,
) {

    fun load(details: WarningDetails?, showError: Boolean, entryPoint: EntryPoint): List<RecyclerItem> {
        if (showError) return listOf(ItemError(onRetryClick))
        if (details == null) return emptyList()
        return buildList {
            add(ItemSummary(details.id, details.severityCode, details.severityText, details.titleText, details.severityText, details.summaryText))
            if (details.hasTimeSpan()) add(ItemTimeSpan(details.timeSpanFrom, details.timeSpanTo))
            add(ItemSpacer)
            details.sections.forEach { add(ItemSection(it.headingText, it.contentText, it.contentIsBoxed, it.items.map(Any?::toString))) }
            if (details.hasExternalLink()) add(ItemExternalLink(details.externalLinkText, details.externalLinkUrl, onExternalLinkClick))
            if (details.severityInfo.isNotEmpty()) add(ItemExplanation(details.severityInfo))
            if (details.lastUpdatedAtText.isNotEmpty()) add(ItemUpdatedAt(details.lastUpdatedAtText))
            // Coming from the index, the index is one step back; from elsewhere it is offered here.
            if (entryPoint != EntryPoint.Index) add(ItemShowAll(onShowAllClick))
            add(ItemFooter(details.footerText))
        }
    }
}
