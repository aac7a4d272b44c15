/*
 * Builds a context from the result of x2_2.a for a binding, plus an exception handler whose
 * handleException is empty, so exceptions routed to that handler are dropped.
 */
package app.prefs2;

import pd.b2_2;
import pd.m0_2;
import pd.x2_2;

public abstract class ContextFactory {
    static public final tc.h_2 createContext(b2_2 binding) {
        return x2_2.a(binding)
                .plus(new NoOpCoroutineExceptionHandler(m0_2.i0));
    }

    /** Calls {@link #createContext} with {@code null} when bit 0 of {@code mask} is set. */
    public static tc.h_2 createContextWithDefaults(b2_2 binding, int mask, Object marker) {
        // The marker is never read and only bit 0 of mask is tested, so a mask of 3 also passes
        // null.
        return createContext((mask & 1) != 0 ? null : binding);
    }

    private static class NoOpCoroutineExceptionHandler extends tc.a_2 implements m0_2 {
        private NoOpCoroutineExceptionHandler(m0_2.b_2 key) {
            super(key);
        }

        @Override
        public void handleException(tc.h_2 context, Throwable exception) {
            // ignored
        }
    }
}
