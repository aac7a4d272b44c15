/*
 * Same shape as the tracker provider but resolves a SkiReviewsAdapter: invoking it fetches that
 * type from the Koin container of the given component with the stored qualifier and parameters.
 * AllSkiReviewsActivity passes null for both and wraps the provider in a synchronized lazy.
 */
package se.braleria.weatherapp.ui.ski.review.allreviews;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import reviews.SkiReviewsAdapter;

public final class SkiReviewsStoreProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    /**
     * The second argument is stored as the qualifier and the third as the parameter supplier; both
     * may be null.
     */
    public SkiReviewsStoreProvider(ComponentCallbacks $receiver, Qualifier parameters, Function0 function) {
        super(0);
        this.$this_inject = $receiver;
        this.$qualifier = parameters;
        this.$parameters = function;
    }

    @Override
    public final Object invoke() {
        // Each invocation repeats the container lookup; the caller's lazy ensures it runs only
        // once per activity.
        return ComponentCallbackExtKt.getKoin(this.$this_inject)
                .get(Reflection.getOrCreateKotlinClass(SkiReviewsAdapter.class), this.$qualifier, this.$parameters);
    }
}
