/*
 * Singleton entry point that buffers public calls until its managers arrive, then forwards them.
 * The constructor picks the handlers and creates an Initializer, which is started right after
 * construction; inject later stores eleven managers, replays the queued runnables in order under
 * the object's lock, sets isInitialized and starts configuration. Each public instance method
 * follows the same check-lock-recheck pattern: once initialized it calls the manager directly,
 * before that it queues a lambda making the same call later. postEventBlocking adds a
 * CountDownLatch so the caller can wait on the event client.
 */
package com.oblera.pulse.tracker.internal;

import android.os.HandlerThread;

import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.config.ConfigurationRefreshManager;
import com.oblera.pulse.tracker.internal.consents.client.ConsentsClient;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatchManager;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataManager;
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.startup.StartupManager;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.user.UserManager;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Engine {

    /**
     * Calls made before initialization, replayed in insertion order; every access happens inside
     * synchronized(this), since LinkedList is not thread-safe.
     */
    private final Queue<Runnable> runnables;

    /**
     * Manager references stay null until inject assigns them; public calls reach them only after
     * isInitialized is true or through runnables replayed after injection.
     */
    private ConfigurationManager configurationManager;
    private ConsentsClient consentsClient;
    private DispatchManager dispatchManager;
    private EventClient eventClient;
    private IdentificationManager identificationManager;
    private IdentityClient identityClient;
    private LiveDataManager liveDataManager;
    private NetworkTaskManager networkTaskManager;
    private final PulseEnvironment environment;
    private StartupManager startupManager;
    private CisRefreshManager cisRefreshManager;
    private ConfigurationRefreshManager configurationRefreshManager;

    /**
     * Volatile so the unlocked fast-path read sees the true written under the lock; it is set in
     * one place only and never goes back to false.
     */
    private volatile boolean isInitialized;
    /**
     * Shared instance for double-checked locking in getInstance; volatile so a thread reading it
     * outside the lock sees a fully constructed Engine.
     */
    private static volatile Engine instance;
    private final Initializer initializer;

    private Engine(final PulseEnvironment appEnvironment) {
        this.environment = appEnvironment;
        this.runnables = new LinkedList<>();

        // Only a Boolean TRUE enables advanced testing, so a missing option or any other value
        // takes the threaded branch.
        if (Boolean.TRUE.equals(this.environment.getConfigurationOption("enable_advanced_testing"))) {
            this.initializer = new Initializer(this,
                    HandlerWrapper.create(null),
                    HandlerWrapper.create(null));
        } else {
            // Business and client work each get their own HandlerThread; each is started before
            // getLooper is read, because the looper exists only once the thread is running.
            final HandlerThread businessThread = new HandlerThread("BusinessThread", 1);
            businessThread.start();
            final HandlerThread clientThread = new HandlerThread("ClientThread", 1);
            clientThread.start();
            this.initializer = new Initializer(this,
                    HandlerWrapper.create(businessThread.getLooper()),
                    HandlerWrapper.create(clientThread.getLooper()));
        }
    }

    /**
     * Initialization starts inside creation, so getInstance never stores an Engine whose
     * initializer has not been started.
     */
    private static Engine createInstance(final PulseEnvironment appEnvironment) {
        final Engine engine = new Engine(appEnvironment);
        engine.initialize();
        return engine;
    }

    /**
     * Get the singleton instance of {@link Engine}, creating and initializing it on first use.
     * If the instance was already created before, then the instance is returned. With advanced
     * testing enabled, a new instance is created on every call.
     *
     * @param appEnvironment Application's environment
     * @return the instance of {@link Engine}.
     */
    public static Engine getInstance(final PulseEnvironment appEnvironment) {
        // Advanced testing bypasses the singleton: each call builds and initializes a new Engine
        // that is never stored in instance, so two calls return different objects.
        if (Boolean.TRUE.equals(appEnvironment.getConfigurationOption("enable_advanced_testing"))) {
            return createInstance(appEnvironment);
        }
        // Double-checked locking: the local copy avoids a second volatile read on the fast path,
        // and the recheck under the class lock stops two threads from both creating an Engine.
        // Once one exists, later appEnvironment arguments are ignored.
        Engine localInstance = instance;

        if (localInstance == null) {
            synchronized (Engine.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = createInstance(appEnvironment);
                }
            }
        }

        return localInstance;
    }

    private void initialize() {
        this.initializer.start();
    }

    /**
     * The unlocked read is the fast path; the locked recheck covers initialization finishing
     * between that read and queuing, which would otherwise leave a runnable in a queue that is
     * never drained again.
     */
    private void postEventWithLatch(final String eventJson, final CountDownLatch latch) {
        if (isInitialized) {
            postEventInternal(eventJson, latch);
        } else {
            synchronized (this) {
                if (isInitialized) {
                    postEventInternal(eventJson, latch);
                } else {
                    runnables.add(() -> postEventInternal(eventJson, latch));
                }
            }
        }
    }

    private void processQueuedRunnablesAndConfigure() {
        AssertionUtils.assertNotNull("IdentityClient is null.", this.identityClient);
        AssertionUtils.assertNotNull("EventClient is null.", this.eventClient);
        AssertionUtils.assertNotNull("NetworkTaskManager is null.", this.networkTaskManager);
        AssertionUtils.assertNotNull("ConfigurationManager is null.", this.configurationManager);

        // Queued calls run before the flag is set and while the lock is held, so a public call
        // arriving meanwhile waits on the monitor and then runs after them, keeping call order.
        // The isInitialized guard means a second inject stores new managers but neither replays
        // nor configures again.
        synchronized (this) {
            if (!isInitialized) {
                while (!runnables.isEmpty()) {
                    runnables.remove().run();
                }

                isInitialized = true;

                // Starts the configuration flow.
                this.configurationManager.configure();
            }
        }
    }

    // Visible in package
    PulseEnvironment getPulseEnvironment() {
        return this.environment;
    }

    // Visible in package
    void inject(
            final StartupManager startupManager,
            final IdentityClient identityClient,
            final EventClient eventClient,
            final NetworkTaskManager networkTaskManager,
            final ConfigurationManager configurationManager,
            final IdentificationManager identificationManager,
            final DispatchManager dispatchManager,
            final LiveDataManager liveDataManager,
            final ConsentsClient consentsClient,
            final CisRefreshManager cisRefreshManager,
            final ConfigurationRefreshManager configurationRefreshManager) {
        this.startupManager = startupManager;
        this.identityClient = identityClient;
        this.eventClient = eventClient;
        this.networkTaskManager = networkTaskManager;
        this.configurationManager = configurationManager;
        this.identificationManager = identificationManager;
        this.dispatchManager = dispatchManager;
        this.liveDataManager = liveDataManager;
        this.consentsClient = consentsClient;
        this.cisRefreshManager = cisRefreshManager;
        this.configurationRefreshManager = configurationRefreshManager;
        // Called last so the replayed runnables and configure see every field assigned above.
        processQueuedRunnablesAndConfigure();
    }

    /**
     * Passes no latch, so nothing waits for this event.
     */
    public void postEvent(final String eventJson) {
       postEventWithLatch(eventJson, null);
    }

    public void postEventBlocking(final String eventJson,
                                  final Long timestampMillis,
                                  final TimeUnit timeUnit) {
        // Takes both timeout parts or neither: 500 with TimeUnit.MILLISECONDS waits up to half a
        // second, while null and null waits without limit; timestampMillis is read as a count of
        // timeUnit units.
        AssertionUtils.assertTrue("If you want to set timeout, you must provide both value and unit"
                        + ". Provided timeout: " + timestampMillis + ", unit: " + timeUnit,
                timestampMillis == null && timeUnit == null
                        || timestampMillis != null && timeUnit != null);
        // A single count; the latch travels with the event into EventClient.put, and the caller is
        // released when something counts it down.
        final CountDownLatch latch = new CountDownLatch(1);
        postEventWithLatch(eventJson, latch);
        try {
            if (timestampMillis != null) {
                // The boolean result of await is ignored, so a timeout returns just as a completed
                // event does.
                latch.await(timestampMillis, timeUnit);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so code further up the stack can
            // still see the interruption; the method then returns without waiting further.
            Thread.currentThread().interrupt();
        }
    }

    // Visible in package
    void postEventInternal(final String eventJson, final CountDownLatch latch) {
        // Both the direct path and the queued lambdas end here, after inject has set eventClient.
        ObjectUtils.requireNonNull(eventClient).put(eventJson, latch);
    }

    /**
     * Runs or queues resetEnvironmentIdInternal with the same check-lock-recheck pattern as
     * postEventWithLatch.
     */
    public void resetEnvironmentId() {
        if (isInitialized) {
            resetEnvironmentIdInternal();
        } else {
            synchronized (this) {
                if (isInitialized) {
                    resetEnvironmentIdInternal();
                } else {
                    runnables.add(this::resetEnvironmentIdInternal);
                }
            }
        }
    }

    // Visible in package
    void resetEnvironmentIdInternal() {
        ObjectUtils.requireNonNull(identityClient).resetEnvironmentId();
        ObjectUtils.requireNonNull(eventClient).resetSession();
    }

    /**
     * The queued lambda reads networkTaskManager only when it finally runs, after inject has
     * assigned it, not when it is queued.
     */
    public void retryNetworkOperations() {
        if (isInitialized) {
            ObjectUtils.requireNonNull(networkTaskManager).retryNetworkOperations();
        } else {
            synchronized (this) {
                if (isInitialized) {
                    ObjectUtils.requireNonNull(networkTaskManager).retryNetworkOperations();
                } else {
                    runnables.add(() -> ObjectUtils.requireNonNull(networkTaskManager).retryNetworkOperations());
                }
            }
        }
    }

    /**
     * A queued call keeps a reference to the given consents object, not a copy of it.
     */
    public void setConsents(final Consents consents) {
        if (isInitialized) {
            ObjectUtils.requireNonNull(consentsClient).setConsents(consents);
        } else {
            synchronized (this) {
                if (isInitialized) {
                    ObjectUtils.requireNonNull(consentsClient).setConsents(consents);
                } else {
                    runnables.add(() -> ObjectUtils.requireNonNull(consentsClient).setConsents(consents));
                }
            }
        }
    }

    /**
     * Forwards or queues the flag; setTrackingInternal turns it into the numeric code the identity
     * client takes.
     */
    public void setTracking(final boolean enable) {
        if (isInitialized) {
            setTrackingInternal(enable);
        } else {
            synchronized (this) {
                if (isInitialized) {
                    setTrackingInternal(enable);
                } else {
                    runnables.add(() -> setTrackingInternal(enable));
                }
            }
        }
    }

    // Visible in package
    void setTrackingInternal(final boolean enable) {
        // 1 enables tracking, 2 disables it
        ObjectUtils.requireNonNull(identityClient).setTracking(enable ? 1 : 2);
    }

    /**
     * Anonymous means a null user id, passed through the same session-reset check as
     * setUserIdentified.
     */
    public void setUserAnonymous() {
        if (isInitialized) {
            setUserIdInternalAndResetSession(null);
        } else {
            synchronized (this) {
                if (isInitialized) {
                    setUserIdInternalAndResetSession(null);
                } else {
                    runnables.add(() -> setUserIdInternalAndResetSession(null));
                }
            }
        }
    }

    // Visible in package
    void setUserIdInternalAndResetSession(final String userId) {
        // Compares with the user id currently held in the environment's LiveData; when
        // UserManager.isNewUser reports a change, the session is reset before the new id is set.
        final String currentUserId = getPulseEnvironment().getUserIdLiveData().getValue();
        if (UserManager.isNewUser(currentUserId, userId)) {
            ObjectUtils.requireNonNull(eventClient).resetSession();
        }
        ObjectUtils.requireNonNull(identityClient).setUserId(userId);
    }

    /**
     * The session check and the id update both happen when the call runs, not when it is queued,
     * so a replayed call compares against the LiveData value at replay time.
     */
    public void setUserIdentified(final String userId) {
        if (isInitialized) {
            setUserIdInternalAndResetSession(userId);
        } else {
            synchronized (this) {
                if (isInitialized) {
                    setUserIdInternalAndResetSession(userId);
                } else {
                    runnables.add(() -> setUserIdInternalAndResetSession(userId));
                }
            }
        }
    }
}
