/*
 * Suspend function object that delegates to the view model's loadContentBoxes, which reports
 * failures and returns an empty list instead of throwing.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

internal class FetchContentBoxesSuspend(
    private val viewModel: SwimViewModel
) : suspend (CoroutineScope) -> List<ContentBoxUI> {
    override suspend operator fun invoke(scope: CoroutineScope): List<ContentBoxUI> =
        viewModel.loadContentBoxes()
}
