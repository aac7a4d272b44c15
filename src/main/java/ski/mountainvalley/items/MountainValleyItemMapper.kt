/*
 * Maps warning data into flat recycler item lists and wires the constructor's click callbacks into
 * each item. buildContentItems works on WarningsSelected and buildWarningItems on Warnings. Both
 * return only an error row when showError is set; otherwise they return section rows followed by a
 * FooterItem. Section rows come from the shared buildHourItems, which replaces a section's
 * warnings with a location button when the section has one.
 */
package ski.mountainvalley.items

import indexitems.IndexItem
import locationitems.LocationButtonItem
import recycler.RecyclerItem
import warnings.ItemError as ErrorItem
import warnings.ItemFooter as FooterItem
import warnings.ItemHeader as HeaderItem
import warnings.ItemWarning as WarningItem
import app.warnings3.WarningModel
import app.warnings3.WarningSection
import app.warnings3.Warnings
import app.warnings3.WarningsSelected

/**
 * Every callback defaults to a no-op, so items built without one ignore clicks.
 */
class MountainValleyItemMapper(
    private val onItemClick: (WarningItem) -> Unit = {},
    private val onLocationPromptClick: () -> Unit = {},
    private val onErrorRetryClick: () -> Unit = {},
    private val onItemIndexClick: () -> Unit = {},
) {

    /**
     * Builds a flat list of recycler items from [WarningsSelected]: its sections
     * with their warnings, an optional index button and a footer.
     */
    fun buildContentItems(warnings: WarningsSelected?, showError: Boolean): List<RecyclerItem> {
        // The error short-circuit ignores the warnings entirely, even when data is present.
        if (showError) return listOf(ErrorItem(onErrorRetryClick))

        // A null warnings value or a null section list yields no section rows.
        val warningItems = buildItems(warnings?.sections)

        // The index button is added only when warnings exist and indexButtonText is non-empty.
        val messageItem =
            if (warnings == null || warnings.indexButtonText.isNullOrEmpty()) emptyList()
            else listOf(buildMessageItem(warnings, onItemIndexClick))

        // The footer depends on the section rows. With no rows, the list may hold just the index
        // button, or nothing at all.
        val headerItems =
            if (warningItems.isEmpty() || warnings == null) emptyList()
            else listOf(buildHeader(warnings))

        // The order is fixed: section rows, then the index button, then the footer.
        return warningItems + messageItem + headerItems
    }

    // Unlike buildContentItems, this gives every section a day header regardless of its heading
    // text. Hour items are built as if a heading exists, so every warning gets a 5dp top margin.
    fun buildWarningItems(warnings: Warnings, showError: Boolean): List<RecyclerItem> {
        if (showError) return listOf(ErrorItem(onErrorRetryClick))

        val warningItems = warnings.sections.flatMapIndexed { index, section ->
            listOf(buildDayHeader(section)) + buildHourItems(section, onItemClick, onLocationPromptClick, index, true)
        }

        // Each section contributes at least its header, so warningItems is empty only when there
        // are no sections.
        val headerItems =
            if (warningItems.isEmpty()) emptyList()
            else listOf(buildWarningHeader(warnings))

        return warningItems + headerItems
    }

    private fun buildItems(sections: List<WarningSection>?): List<RecyclerItem> {
        // orEmpty turns a null section list into no rows. The index is the section's position and
        // feeds the top-margin rule.
        return sections.orEmpty().flatMapIndexed { index, section ->
            buildDayItems(index, section)
        }
    }

    private fun buildDayItems(index: Int, section: WarningSection): List<RecyclerItem> {
        // A section without heading text skips the header row and passes false on, which lets its
        // first warning sit flush at the top.
        val hasHeadingText = section.hasHeadingText()
        return (if (hasHeadingText) listOf(buildDayHeader(section)) else emptyList()) +
                buildHourItems(section, onItemClick, onLocationPromptClick, index, hasHeadingText)
    }

    private fun buildDayHeader(section: WarningSection): RecyclerItem {
        return HeaderItem(
            title = section.headingText,
            subtitle = section.headingSubText
        )
    }

    private fun buildWarningHeader(warnings: Warnings): RecyclerItem {
        return FooterItem(
            updatedAt = warnings.updatedAt,
            footerText = warnings.footerText
        )
    }


    // Builds the same FooterItem as buildWarningHeader, but from WarningsSelected.
    private fun buildHeader(warnings: WarningsSelected): RecyclerItem {
        return FooterItem(
            updatedAt = warnings.updatedAt,
            footerText = warnings.footerText
        )
    }

    private fun buildMessageItem(warnings: WarningsSelected, onIndexClick: () -> Unit): RecyclerItem {
        return IndexItem(
            indexButtonText = warnings.indexButtonText,
            onIndexClick = onIndexClick
        )
    }

    private fun buildHourItems(
        section: WarningSection,
        onItemClick: (WarningItem) -> Unit,
        onLocationPromptClick: () -> Unit,
        index: Int,
        hasHeadingText: Boolean,
    ): List<RecyclerItem> {
        // A location button takes precedence, and the section's warnings are then not shown.
        // Otherwise marginTopDp is 0 only for the first warning of the first section when that
        // section has no heading row, and 5 for all others. For example, section 0 without a
        // heading gives margins 0, 5, 5.
        return when {
            section.hasLocationButton() ->
                listOf(LocationButtonItem(section.locationButtonText, onLocationPromptClick))

            else ->
                section.warnings.mapIndexed { itemIndex, warning ->
                    buildHourItem(
                        warning = warning,
                        onItemClick = onItemClick,
                        marginTopDp = if (itemIndex == 0 && index == 0 && !hasHeadingText) 0 else 5
                    )
                }
        }
    }

    private fun buildHourItem(
        warning: WarningModel,
        onItemClick: (WarningItem) -> Unit,
        marginTopDp: Int
    ): RecyclerItem {
        return WarningItem(
            id = warning.id,
            severityCode = warning.severityCode,
            severityLabel = warning.severityLabel,
            title = warning.title,
            area = warning.area,
            summary = warning.summary,
            onItemClick = onItemClick,
            marginTopDp = marginTopDp,
        )
    }
}
