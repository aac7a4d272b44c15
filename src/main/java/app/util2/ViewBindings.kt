/*
 * Gathers small Android and coroutine helpers: Glide image loading, flows that retry with backoff,
 * tick on a timer or hold back early values, list index guards, setup for swipe refresh, tooltips
 * and ripples, ad creative size checks, and lifecycle-bound flow collection. The functions are
 * independent extensions and share no state. The one ordering the code relies on is in
 * showTooltip, which posts its work so the container is laid out before the anchor view is looked
 * up.
 */
package app.util2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appnexus.opensdk.AdView
import com.bumptech.glide.Glide
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import java.io.IOException
import java.util.Locale

fun ImageView.loadResource(@DrawableRes resId: Int) {
    // The request is scoped to the view's context, whereas loadUrl scopes it to the view itself.
    Glide.with(context)
        .load(resId)
        .into(this)
}

fun ImageView.loadAnyResource(resource: Any) {
    // An Int is treated as a drawable resource id and a String as a URL; any other type throws
    // rather than being ignored.
    when (resource) {
        is Int -> loadResource(resource)
        is String -> loadUrl(resource)
        else -> throw IllegalArgumentException("Unknown resource type: $resource")
    }
}

fun ImageView.loadUrl(url: String) {
    Glide.with(this)
        .load(url)
        .into(this)
}

/**
 * Creates a retry flow with exponential backoff for IOExceptions.
 *
 * @param maxAttempts Max number of retry attempts (default: 3)
 * @param initialDelay Starting delay in ms before retry (default: 1000ms)
 * @param maxDelay Maximum delay cap in ms (default: 4000ms)
 * @param multiplier How much to increase delay on each retry (default: 2.0)
 * @param block Suspend block to execute and potentially retry
 */
fun <T> retryFlow(
    maxAttempts: Long = 3L,
    initialDelay: Long = 1000L,
    maxDelay: Long = 4000L,
    multiplier: Double = 2.0,
    block: suspend () -> T,
): Flow<T> {
    // With the defaults the three retries wait 1000, 2000 and 4000 ms. After the third wait the
    // next delay would be 8000, which is capped back to 4000.
    return flow<T> {
        var currentDelay = initialDelay

        // retry(maxAttempts) allows up to maxAttempts retries after the first run, so the defaults
        // give up to four runs of block.
        emitAll(
            flow<T> {
                emit(block())
            }.retry(maxAttempts) { cause ->
                if (cause is IOException) {
                    delay(currentDelay)
                    currentDelay = (currentDelay * multiplier).toLong().coerceAtMost(maxDelay)
                    true
                } else {
                    // Errors other than IOException are not retried and reach the collector at once.
                    false
                }
            },
        )
    }
}

fun Float.roundToDecimals(decimals: Int): Double {
    var multiplier = 1.0
    // The multiplier is 10^decimals, and zero or negative decimals leave it at 1. For 3.14159f
    // with decimals 2, round(314.159) is 314, which divided by 100 gives 3.14.
    repeat(decimals) { multiplier *= 10 }
    return kotlin.math.round(this * multiplier) / multiplier
}

fun <T> MutableList<T>.setIfInBounds(index: Int, value: T) {
    // An index outside the list is silently ignored instead of throwing.
    if (index in indices) this[index] = value
}

fun SwipeRefreshLayout.setupSwipeRefresh(
    resourcesProvider: ResourcesProvider,
    onRefresh: () -> Unit,
) {
    val context = context
    setProgressBackgroundColorSchemeColor(
        resourcesProvider.getColorFromAttr(context, R.attr.klartPullToRefreshBackground),
    )
    setColorSchemeColors(
        resourcesProvider.getColorFromAttr(context, R.attr.klartPullToRefreshIndicator),
    )

    // Only the callback is wired here; this code never resets the refreshing indicator.
    setOnRefreshListener {
        onRefresh.invoke()
    }
}

fun Fragment.showTooltip(
    container: ViewGroup,
    anchorViewId: Int = R.id.golf_index_nearest_place_edit,
    titleResId: Int = R.string.golf_change_location_tooltip_title,
    resourcesProvider: ResourcesProvider,
    onTooltipClicked: (View) -> Unit,
    onTooltipOutsideClicked: (View) -> Unit = {},
) {
    // Delay to allow layout to complete
    container.post {
        // The whole block is guarded because requireContext throws once the fragment is detached,
        // and the post may run after that.
        try {
            val context = requireContext()

            // 1. Get colors & styles
            val backgroundColor = resourcesProvider.getColorFromAttr(context, R.attr.klartTooltipBackground)

            // 2. Inflate and configure custom layout
            val customLayout = LayoutInflater.from(requireContext())
                .inflate(R.layout.tooltip_layout, container, false)

            customLayout.findViewById<TextView?>(R.id.tooltipTitle)?.apply {
                text = resourcesProvider.getString(titleResId)
            }

            customLayout.findViewById<TextView?>(R.id.tooltipBody)?.apply {
                // Only the title is shown, so the body view is hidden.
                visibility = View.GONE
            }

            customLayout.setPadding(
                customLayout.paddingLeft,
                customLayout.paddingTop,
                customLayout.paddingRight,
                resourcesProvider.dpToPx(8),
            )

            // 3. Build the Balloon
            val balloon = Balloon.Builder(requireContext())
                .setLayout(customLayout)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setBackgroundColor(backgroundColor)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setElevation(4)
                .setArrowDrawable(resourcesProvider.getDrawable(requireContext(), R.drawable.tooltip_arrow))
                .setArrowPosition(0.5f)
                .setMarginRight(8)
                .setCornerRadius(8f)
                .setDismissWhenClicked(true)
                .setOnBalloonClickListener(onTooltipClicked)
                .setOnBalloonOutsideTouchListener { view, _ ->
                    onTooltipOutsideClicked(view)
                }
                .setDismissWhenTouchOutside(true)
                .setIsVisibleOverlay(false)
                .setLifecycleOwner(this)
                .build()

            // 4. Wire in the close button
            val dismissBtn = balloon.getContentView().findViewById<View?>(R.id.tooltipClose)
            // Clicking the close button dismisses the balloon; the click does not reach
            // onTooltipClicked.
            dismissBtn?.setOnClickListener {
                balloon.dismiss()
            }

            // 5. Attach balloon to icon
            val anchorView = container.findViewById<View?>(anchorViewId) ?: return@post

            // If the anchor id is not found in the container, the earlier return leaves the
            // balloon built but never shown.
            balloon.showAlignBottom(anchorView)
        } catch (_: Exception) {
            // Prevent crash if view is not ready or was removed
        }
    }
}

fun <T> MutableList<T>.swapItems(
    fromIndex: Int,
    toIndex: Int,
) {
    // Either index out of range throws; equal indices leave the list unchanged.
    val temp = this[fromIndex]
    this[fromIndex] = this[toIndex]
    this[toIndex] = temp
}

/**
 * Emits periodic Unit signals starting after [initialDelayMs], repeating every [intervalMs].
 */
fun periodicFlow(
    intervalMs: Long,
    initialDelayMs: Long = 0L,
): Flow<Unit> =
    flow {
        // The first tick comes right after initialDelayMs, which is zero by default.
        delay(initialDelayMs)
        emit(Unit)
        while (true) {
            // emit suspends until the collector finishes, so each interval is measured from the
            // end of the previous handling. The flow never completes and stops only when its
            // collector is cancelled.
            delay(intervalMs)
            emit(Unit)
        }
    }

fun AdView.adBannerHeight(): Int = 660

fun View.setRippleForeground() {
    val attribute = TypedValue()
    try {
        // If the attribute cannot be resolved or loaded, the exception is swallowed and the
        // foreground stays as it was.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, attribute, true)
        foreground = ContextCompat.getDrawable(context, attribute.resourceId)
    } catch (_: Exception) {
    }
}

fun <T> ViewGroup.inflateBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T {
    val layoutInflater = LayoutInflater.from(this.context)
    // The parent is passed so layout params are resolved, but the view is not attached; the caller
    // adds it.
    return inflate(layoutInflater, this, false)
}

object ViewBindings {
    fun <T> bindingFrom(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T = parent.inflateBinding(inflate)

    // Whether trackers keep a replayable history of sent events; no screen in the app reads one.
    fun isHistoryEnabled(): Boolean = false
}

fun String.capitalizeFirst(locale: Locale): String =
    if (isNotEmpty()) {
        // For example, "hello" becomes "Hello". A first character that is not lowercase is kept as
        // it is.
        this[0].let { char ->
            (if (char.isLowerCase()) char.titlecase(locale) else char.toString()) + substring(1)
        }
    } else {
        this
    }

fun <T> Flow<T>.debounce(timeoutMillis: Long = 300L): Flow<T> =
    combine(
        flow {
            // combine emits nothing until both flows have emitted. Values arriving within the
            // first timeoutMillis therefore collapse to the latest one, and every later value
            // passes straight through.
            delay(timeoutMillis)
            emit(Unit)
        },
    ) { value, _ -> value }

suspend fun <T> ensureMinimumDuration(
    minDurationMillis: Long = 400L,
    block: suspend () -> T,
): T {
    val startTime = System.currentTimeMillis()
    val result = block()
    // Wall-clock time is used. If block takes 150 ms, the call waits another 250 ms under the 400
    // ms default. If block throws, the exception propagates at once without the extra wait.
    val duration = System.currentTimeMillis() - startTime
    if (duration < minDurationMillis) {
        delay(minDurationMillis - duration)
    }
    return result
}

/**
 * Resolves an attribute value from the theme and returns its data value.
 */
fun Context.resolveAttrData(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // If the attribute is not found in the theme, data keeps its default of 0.
    return typedValue.data
}

/**
 * Checks if an index is within this list's valid indices.
 */
fun List<*>.isValidIndex(index: Int): Boolean = index in indices

/**
 * Scrolls by a single pixel.
 */
fun NestedScrollView.nudgeScroll() {
    // Moves the content down by one pixel.
    scrollBy(0, 1)
}

/**
 * Scrolls by a single pixel.
 */
fun RecyclerView.nudgeRecyclerScroll() {
    scrollBy(0, 1)
}

val AdView.isFullScreenCreative: Boolean get() = creativeWidth == 1080 && creativeHeight == 1920

val RecyclerItem.isCategoriesItem: Boolean
    get() = layoutRes == R.layout.item_categories

val AdView.isWideBannerCreative: Boolean get() = creativeWidth == 2 && creativeHeight == 1

val isFeatureDisabled: Boolean
    get() {
        // Always false.
        return false
    }

val AdView.isSquareCreative: Boolean get() = creativeWidth == 3 && creativeHeight == 3

// A 1x1 creative is a fluid one that takes the slot's full width.
val AdView.isResponsiveCreative: Boolean get() = creativeWidth == 1 && creativeHeight == 1

val List<*>?.hasItems: Boolean
    get() = this?.isNotEmpty() == true

val AdView.isCreativeWidthFive: Boolean
    get() = creativeWidth == 5

/**
 * Lifecycle-aware flow collection.
 *
 * This function respects the general [LifecycleOwner] and collects the [Flow]
 * based on the lifecycle.
 *
 * @param owner The [LifecycleOwner] to which the collection is tied.
 * @param state The [androidx.lifecycle.Lifecycle.State] at which the flow should start being collected.
 *              Defaults to [androidx.lifecycle.Lifecycle.State.STARTED].
 * @param collector The collector to be triggered with emitted values.
 * @return A [Job] representing the coroutine launch.
 */
fun <T> Flow<T>.collectWhenStarted(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit,
): Job {
    return owner.lifecycleScope.launch {
        // Collection is cancelled whenever the lifecycle drops below state and restarted from
        // scratch when it reaches state again, so the flow is collected anew each time. The
        // launched job ends when the owner is destroyed.
        owner.lifecycle.repeatOnLifecycle(state) {
            this@collectWhenStarted.collect { collector(it) }
        }
    }
}
