/*
 * Watches a RecyclerView's attached children and, for each rule, fires that rule's callback once
 * per item key after the item has stayed at or above the rule's visible-area fraction for the
 * rule's duration. Lifecycle events drive it: resume registers child-attach and scroll listeners
 * plus an adapter observer, pause removes them, and destroy cancels timers and wipes state.
 * Attach, scroll, data-change, layout and refresh triggers all funnel into evaluateView. It
 * measures one ratio per child and starts, cancels or keeps a coroutine timer per (rule, key) in
 * jobsByRule. A finished timer measures again before firing and records the key in firedByRule.
 */
package impression

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import java.lang.ref.WeakReference

/**
 * Per-RecyclerView dwell tracker — fires a rule-specific callback once an
 * item has stayed at `>= rule.threshold` visible area for `>= rule.durationMs`.
 *
 * Multiple rules coexist; each (rule, item) pair fires at most once until
 * `ON_DESTROY`, which cancels every in-flight `delay` job and clears all
 * tracking state.
 *
 * Rules are de-duplicated by id at construction time.
 */
class DwellTracker(
    private val recyclerView: RecyclerView,
    rules: List<Rule>,
) : LifecycleEventObserver {

    /** A single dwell rule: a [threshold], a [durationMs], and the [callback] to fire. */
    data class Rule(
        val id: String,
        val threshold: Float,
        val durationMs: Long,
        val callback: (TrackableItem) -> Unit,
    ) {
        companion object
    }

    /**
     * Resolved once at construction, so the RecyclerView must already sit in a view tree with a
     * lifecycle owner, or the constructor throws.
     */
    private val lifecycleOwner =
        recyclerView.findViewTreeLifecycleOwner()
            ?: throw IllegalStateException("RecyclerView must be in a LifecycleOwner hierarchy")

    /**
     * Timers run on the main dispatcher and are cancelled with the lifecycle scope, so no job
     * outlives the owner's destruction.
     */
    private val scope = lifecycleOwner.lifecycleScope + Dispatchers.Main.immediate

    // de-duplicate by id so a list with a repeated id does not double-track
    private val rules: List<Rule> = rules.distinctBy { it.id }

    // Per-rule tracking state: rule id → (tracking key → State)
    private val jobsByRule: Map<String, MutableMap<String, State>> =
        this.rules.associate { it.id to mutableMapOf() }

    // Per-rule fired set: rule id → tracking keys already dispatched
    private val firedByRule: Map<String, MutableSet<String>> =
        this.rules.associate { it.id to mutableSetOf() }

    /**
     * True only while the attach or scroll listener is registered; ensureStarted uses it to avoid
     * adding the same listeners twice.
     */
    private var listening = false
    private var observingAdapter = false

    // Captures the adapter we observed so unobserveAdapter() can deregister against
    // the SAME instance even if RecyclerView.adapter has been replaced.
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Detaching cancels the pending timer and drops state for that item's key under every rule, so
     * a recycled view never fires for an item that has scrolled away.
     */
    private val attachListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                cancelViewJobs(view)
            }

            override fun onChildViewAttachedToWindow(view: View) {
                evaluateView(view)
            }
        }

    /**
     * Every scroll delta re-measures all attached children; the per-key job check in evaluateView
     * keeps repeated calls from launching duplicate timers.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                rv: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                for (i in 0 until rv.childCount) {
                    evaluateView(rv.getChildAt(i))
                }
            }
        }

    /**
     * Every kind of data change re-evaluates all attached children rather than only the affected
     * positions.
     */
    private val adapterObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                onLayoutReady()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onLayoutReady()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onLayoutReady()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                onLayoutReady()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onLayoutReady()
            }
        }

    /**
     * The listener properties above are already initialised here; that matters because addObserver
     * replays past events, so an already-resumed owner calls onStateChanged with ON_RESUME before
     * init finishes.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        // Evaluate right away if already laid out; otherwise wait for the next layout pass.
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            onLayoutReady()
        } else {
            val view: View = recyclerView
            view.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // One-shot: the listener removes itself so later layouts do not
                        // re-evaluate through this path.
                        v.removeOnLayoutChangeListener(this)
                        onLayoutReady()
                    }
                },
            )
        }
    }

    /**
     * Pause stops listening but leaves pending timers running, and each timer measures again
     * before it fires. Destroy is the only event that resets the fired sets.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> ensureStarted()

            Lifecycle.Event.ON_PAUSE -> stopListening()

            Lifecycle.Event.ON_DESTROY -> {
                // Jobs are cancelled before the maps are cleared, because once the maps are
                // cleared the jobs can no longer be reached.
                cancelAllJobs()
                jobsByRule.values.forEach { it.clear() }
                firedByRule.values.forEach { it.clear() }
                owner.lifecycle.removeObserver(this)
            }

            else -> Unit
        }
    }

    /** Re-evaluate currently-visible children. */
    fun refresh() {
        evaluateChildren()
    }

    /**
     * Cancels timers but keeps the State entries; callers that need a full reset clear the maps
     * afterwards.
     */
    private fun cancelAllJobs() {
        for (ruleJobs in jobsByRule.values) {
            for (state in ruleJobs.values) {
                state.job?.cancel()
                state.job = null
            }
        }
    }

    /**
     * Views whose holder is not a TrackableItem are ignored; for the rest, the whole entry is
     * removed rather than just cancelled.
     */
    private fun cancelViewJobs(view: View) {
        val trackable = recyclerView.getChildViewHolder(view) as? TrackableItem ?: return
        val key = trackable.trackingKey()
        for (ruleJobs in jobsByRule.values) {
            ruleJobs.remove(key)?.job?.cancel()
        }
    }

    /**
     * For each rule, an already-fired key is skipped and a non-tracking item loses its state.
     * Otherwise, at or above the threshold a timer is started if none is pending, and below it any
     * pending timer is cancelled while the State entry stays.
     */
    private fun evaluateView(view: View) {
        val trackable = recyclerView.getChildViewHolder(view) as? TrackableItem ?: return
        val key = trackable.trackingKey()
        if (key.isNullOrBlank()) return

        // compute visibility once per view — shared across all rules
        val ratio = computeVisibleRatio(trackable.trackedView())

        for (rule in rules) {
            val fired = firedByRule.getValue(rule.id)
            // A fired (rule, key) pair stays fired until ON_DESTROY, even if the item leaves and
            // re-enters the screen.
            if (key in fired) continue

            val ruleJobs = jobsByRule.getValue(rule.id)
            if (!trackable.isTracking()) {
                ruleJobs.remove(key)?.job?.cancel()
                continue
            }

            val state = ruleJobs[key]
            if (ratio >= rule.threshold) {
                val activeState =
                    state ?: State(WeakReference(trackable)).also {
                        ruleJobs[key] = it
                    }

                // A null job means no timer is pending, so repeated scroll calls while visible
                // keep the first timer running instead of restarting the countdown.
                if (activeState.job == null) {
                    activeState.job =
                        scope.launch {
                            // A non-positive duration skips the delay, so the visibility check
                            // runs as soon as the coroutine starts.
                            if (rule.durationMs > 0) {
                                delay(rule.durationMs)
                            }
                            // The timer measures the live item again after the delay, so an item
                            // that dropped below the threshold without a fresh evaluation does not
                            // fire.
                            val current = activeState.ref.get()
                            if (
                                current != null &&
                                current.isTracking() &&
                                computeVisibleRatio(current.trackedView()) >= rule.threshold
                            ) {
                                // The key is recorded before the callback runs, so an evaluation
                                // triggered from inside the callback already sees the pair as
                                // fired.
                                fired.add(key)
                                ruleJobs.remove(key)
                                rule.callback.invoke(current)
                            } else {
                                // Clearing the job lets the next evaluation start a fresh
                                // full-length timer for this key.
                                activeState.job = null
                            }
                        }
                }
            } else {
                // Cancelling below the threshold restarts the countdown from zero the next time
                // the item qualifies.
                state?.job?.cancel()
                state?.job = null
            }
        }
    }

    // Registers the observer on the current adapter, at most once per adapter instance.
    private fun observeAdapter() {
        // With no adapter set there is nothing to observe; a later resume calls this again.
        val adapter = recyclerView.adapter ?: return

        // Re-registering the same instance is skipped; a different instance first has the old
        // registration removed.
        if (observingAdapter && observedAdapter === adapter) return

        // Replace any previous registration.
        unobserveAdapter()
        adapter.registerAdapterDataObserver(adapterObserver)
        observedAdapter = adapter
        observingAdapter = true
    }

    private fun unobserveAdapter() {
        if (!observingAdapter) return
        // Unregister against the adapter we registered on, not the current one —
        // RecyclerView.adapter may have been swapped between observeAdapter() and here.
        try {
            observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
        } catch (_: IllegalStateException) {
            // Observer was not registered on that adapter.
        }
        observedAdapter = null
        observingAdapter = false
    }

    /**
     * Listener removal is guarded by the flag, while the adapter is always unobserved, since the
     * adapter registration is tracked separately.
     */
    private fun stopListening() {
        if (listening) {
            recyclerView.removeOnChildAttachStateChangeListener(attachListener)
            recyclerView.removeOnScrollListener(scrollListener)
            listening = false
        }
        unobserveAdapter()
    }

    /**
     * If already listening, this only re-attaches to a possibly swapped adapter and re-measures.
     * Otherwise registration waits until the view is attached to a window.
     */
    private fun ensureStarted() {
        if (listening) {
            observeAdapter()
            evaluateChildren()
            return
        }

        // Not attached yet: start once the view is attached to a window.
        if (!recyclerView.isAttachedToWindow) {
            val view: View = recyclerView
            if (view.isAttachedToWindow) {
                postStartup()
                return
            }
            // One-shot attach listener: it removes itself, then schedules registration.
            view.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        view.removeOnAttachStateChangeListener(this)
                        postStartup()
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                },
            )
            return
        }

        postStartup()
    }

    /**
     * Posting defers registration to a later main-thread message instead of running it during the
     * lifecycle callback.
     */
    private fun postStartup() {
        recyclerView.post { registerListeners() }
    }

    /**
     * If adding the listeners throws a NullPointerException, the fallback clears every
     * child-attach listener on this RecyclerView and relies on the scroll listener alone. If that
     * also throws, a retry is posted and adapter observation and evaluation are skipped for now.
     */
    private fun registerListeners() {
        var needsRetry = false
        try {
            recyclerView.addOnChildAttachStateChangeListener(attachListener)
            recyclerView.addOnScrollListener(scrollListener)
            listening = true
        } catch (_: NullPointerException) {
            // Fallback: scroll listener only.
            try {
                recyclerView.clearOnChildAttachStateChangeListeners()
                recyclerView.addOnScrollListener(scrollListener)
                listening = true
            } catch (_: Exception) {
                listening = false
                // Try again on a later frame.
                recyclerView.post { retryRegister() }
                needsRetry = true
            }
        }

        if (!needsRetry) {
            observeAdapter()
            evaluateChildren()
        }
    }

    /**
     * Goes back through ensureStarted, so the window-attachment check and the listening flag are
     * applied again on each retry.
     */
    private fun retryRegister() {
        // Idempotent via listening guard
        ensureStarted()
    }

    /**
     * Only children currently laid out are visited; detached items are never measured here.
     */
    private fun evaluateChildren() {
        for (i in 0 until recyclerView.childCount) {
            evaluateView(recyclerView.getChildAt(i))
        }
    }

    private fun onLayoutReady() {
        evaluateChildren()
    }

    /**
     * Returns 0 for hidden, zero-sized or fully clipped views. Otherwise it returns visible area
     * over full area, with the visible sides capped at the view's own size. Example: a 400×300
     * view whose global visible rect is 400×150 gives 60000 / 120000 = 0.5.
     */
    private fun computeVisibleRatio(view: View): Float {
        if (!view.isShown || view.width <= 0 || view.height <= 0) return 0f

        // One Rect is reused per thread to avoid an allocation on every scroll measurement; its
        // contents are only valid until the next call on the same thread.
        val rect = rectHolder.get()
        if (!view.getGlobalVisibleRect(rect)) return 0f

        val visibleW = maxOf(0, minOf(rect?.width() ?: 0, view.width))
        val visibleH = maxOf(0, minOf(rect?.height() ?: 0, view.height))

        val totalArea = view.width.toLong() * view.height
        if (totalArea == 0L) return 0f

        val visibleArea = visibleW.toLong() * visibleH
        return (visibleArea.toFloat() / totalArea).coerceIn(0f, 1f)
    }

    /**
     * The item is held weakly so a pending timer does not keep a recycled holder alive; a null job
     * means no timer is pending.
     */
    private data class State(
        val ref: WeakReference<TrackableItem>,
        var job: Job? = null,
    )

    private companion object {
        @JvmField
        val rectHolder = object : ThreadLocal<Rect>() {
            override fun initialValue(): Rect = Rect()
        }
    }
}
