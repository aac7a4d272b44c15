/*
 * Models a content box in a recycler list as one of three variants. Each variant pairs its
 * ContentBoxData with the launch arguments used when it is opened. Before display,
 * makeCompliantWithConsents returns either the same instance or a copy with the brandmetrics URL
 * erased, depending on advertising consent. toRecyclerItem then picks a list item type from the
 * image size and wires it to the events handler.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcelable

import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem

import kotlinx.parcelize.Parcelize

import recycler.RecyclerItem

import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.ui.article.ArticleLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

sealed class ContentBoxUI(
    open val data: ContentBoxData,
    open val launchArgs: LaunchArgs
) : Parcelable {

    /**
     * True only when the tracking data holds a brandmetrics URL that is neither null nor empty.
     */
    val hasBrandmetricsUrl get() = !data.trackingData.brandmetricsUrl.isNullOrEmpty()

    @Parcelize
    data class InternalFunctionality(
        override val data: ContentBoxData,
        override val launchArgs: LaunchArgs,
        val internalMarkType: InternalMarkType
    ) : ContentBoxUI(data, launchArgs) {
        // Without advertising opt-in, returns a copy whose data has the brandmetrics URL erased;
        // launchArgs and internalMarkType carry over unchanged.
        override fun makeCompliantWithConsents(currentConsent: ConsentRepositoryContract.CurrentConsent): ContentBoxUI =
            if (hasAdvertisingOptIn(currentConsent)) this
            else copy(data = data.toErasedBrandmetricsUrl())
    }

    /**
     * Launch args are not a constructor parameter here but a BrowserLaunchArgs built from
     * externalUrl, so every copy still opens that URL in a browser.
     */
    @Parcelize
    data class External(
            override val data: ContentBoxData,
            val externalMarkType: ExternalMarkType,
            val externalUrl: String
    ) : ContentBoxUI(data, BrowserLaunchArgs(externalUrl)) {
        override fun makeCompliantWithConsents(currentConsent: ConsentRepositoryContract.CurrentConsent): ContentBoxUI =
                if (hasAdvertisingOptIn(currentConsent)) this
                else copy(data = data.toErasedBrandmetricsUrl())
    }

    /**
     * Launch args are always an ArticleLaunchArgs built from url, so a copy with new data keeps
     * the same target page.
     */
    @Parcelize
    data class InternalWebPage(
            override val data: ContentBoxData,
            val url: String,
            val internalMarkType: InternalMarkType
    ) : ContentBoxUI(data, ArticleLaunchArgs(url)) {
        override fun makeCompliantWithConsents(currentConsent: ConsentRepositoryContract.CurrentConsent): ContentBoxUI =
                if (hasAdvertisingOptIn(currentConsent)) this
                else copy(data = data.toErasedBrandmetricsUrl())
    }

    /**
     * NotInitialized counts as no opt-in, so the URL is erased until a CMP consent grants
     * advertising.
     */
    protected fun hasAdvertisingOptIn(currentConsent: ConsentRepositoryContract.CurrentConsent) = when (currentConsent) {
        is ConsentRepositoryContract.CurrentConsent.CMPConsent -> currentConsent.consent.hasAdvertisingOptIn
        ConsentRepositoryContract.CurrentConsent.NotInitialized -> false
    }

    /**
     * Implementations return a new copy rather than altering the receiver, so callers must use the
     * returned value.
     */
    abstract fun makeCompliantWithConsents(currentConsent: ConsentRepositoryContract.CurrentConsent): ContentBoxUI

    /**
     * The when is exhaustive over ImageType, so a new image type needs a branch here. For example,
     * a MEDIUM image yields a ContentBoxMediumItemType. All three item types forward click, view
     * and should-track events to the same handler methods.
     */
    fun toRecyclerItem(eventsHandler: ContentBoxEventsHandler): RecyclerItem = when (data.image.imageType) {
        ImageType.LARGE -> ContentBoxLargeItemType(
            contentBox = this,
            onClickListener = eventsHandler::onClickEvent,
            onViewListener = eventsHandler::onViewEvent,
            onShouldTrackItemView = eventsHandler::onShouldTrackItemView
        )
        ImageType.MEDIUM -> ContentBoxMediumItemType(
            contentBox = this,
            onClickListener = eventsHandler::onClickEvent,
            onViewListener = eventsHandler::onViewEvent,
            onShouldTrackItemView = eventsHandler::onShouldTrackItemView
        )
        ImageType.SMALL -> ContentBoxSmallItem(
            contentBoxUI = this,
            clickListener = eventsHandler::onClickEvent,
            viewListener = eventsHandler::onViewEvent,
            onShouldTrackItemView = eventsHandler::onShouldTrackItemView
        )
    }
}
