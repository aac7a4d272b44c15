/*
 * User session contract: observe the session as a StateFlow, start or resume it, and save it, with
 * a shared log tag.
 */
package se.braleria.weatherapp.data.repository.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.session2.UserSession;

import kotlinx.coroutines.flow.StateFlow;

public interface SessionRepositoryContract {
    /**
     * Interface fields are implicitly public static final, so TAG is a compile-time constant
     * readable without an instance.
     */
    String TAG = "UserSession";

    final class Companion {
        public static final String TAG = "UserSession";
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Exposes the single Companion instance, whose TAG holds the same value as the interface TAG.
     */
    public static final Companion COMPANION = Companion.INSTANCE;

    interface Repository {

        StateFlow<UserSession> observeSession();

        Object startOrResume(Continuation<? super UserSession> continuation);

        Object saveSession(Continuation<? super Unit> continuation);
    }
}
