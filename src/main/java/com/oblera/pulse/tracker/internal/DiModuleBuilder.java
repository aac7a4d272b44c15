/*
 * Wires the tracker's dependency-injection modules into one graph and hands out the managers they
 * provide. The constructor builds each module once, passing in modules created earlier, starting
 * from the environment and repository modules and ending with live data and CIS refresh. The two
 * handlers enter only through ThreadsDiModule. Each getter delegates to a single module's provide
 * method, so whether repeated calls share one object is decided by that module.
 */
package com.oblera.pulse.tracker.internal;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.config.ConfigurationRefreshManager;
import com.oblera.pulse.tracker.internal.consents.client.ConsentsClient;
import com.oblera.pulse.tracker.internal.consents.client.ConsentsClientDiModule;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatchManager;
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatcherDiModule;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataDiModule;
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataManager;
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.identity.refreshmanager.CisRefreshDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.startup.StartupDiModule;
import com.oblera.pulse.tracker.internal.startup.StartupManager;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

/**
 * Package-private, so only code in the internal package can build this graph.
 */
class DiModuleBuilder {

    /**
     * All modules are blank finals assigned once in the constructor; because they are read there
     * by simple name, moving a construction above one of its dependencies fails to compile instead
     * of quietly passing null.
     */
    private final ConfigurationDiModule configurationDiModule;
    private final ConsentsManagerDiModule consentsManagerDiModule;
    private final DispatcherDiModule dispatcherDiModule;
    private final EventClientDiModule eventClientDiModule;
    private final IdentificationDiModule identificationDiModule;
    private final IdentityClientDiModule identityClientDiModule;
    private final LiveDataDiModule liveDataDiModule;
    private final NetworkDiModule networkDiModule;
    private final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    private final RepositoryDiModule repositoryDiModule;
    private final StartupDiModule startupDiModule;
    private final ThreadsDiModule threadsDiModule;
    private final ConsentsClientDiModule consentsClientDiModule;
    private final CisRefreshDiModule cisRefreshDiModule;

    DiModuleBuilder(
            final PulseEnvironment appEnvironment,
            final HandlerWrapper businessHandler,
            final HandlerWrapper clientHandler) {
        // Root of the graph: every other module that needs the application environment reaches it
        // through this wrapper rather than the raw PulseEnvironment.
        this.pulseEnvironmentDiModule = new PulseEnvironmentDiModule(appEnvironment);
        this.repositoryDiModule = new RepositoryDiModule(pulseEnvironmentDiModule);
        // The business and client handlers enter the graph only here; the identity client, event
        // client, consents client, network, identification and dispatcher modules all receive them
        // through threadsDiModule.
        this.threadsDiModule = new ThreadsDiModule(businessHandler, clientHandler);
        this.startupDiModule = new StartupDiModule(repositoryDiModule);
        // Built with no arguments and shared by the event client, consents client and
        // identification modules, so all three work against the same consents manager module.
        this.consentsManagerDiModule = new ConsentsManagerDiModule();
        this.identityClientDiModule = new IdentityClientDiModule(threadsDiModule, repositoryDiModule);
        // Needs the consents manager module, so consentsManagerDiModule has to be built above this
        // line.
        this.eventClientDiModule =
                new EventClientDiModule(
                        pulseEnvironmentDiModule,
                        threadsDiModule,
                        repositoryDiModule,
                        consentsManagerDiModule);
        // Also depends on identityClientDiModule, which is why it follows the identity client
        // module.
        this.consentsClientDiModule = new ConsentsClientDiModule(
                threadsDiModule,
                consentsManagerDiModule,
                repositoryDiModule,
                identityClientDiModule);

        // Needs only the environment and threads modules; its place after the client modules is a
        // matter of placement, not dependency.
        this.networkDiModule =
                new NetworkDiModule(
                        pulseEnvironmentDiModule,
                        threadsDiModule);
        // Combines the repository, network and event client modules, so the network and event
        // client modules must exist before it.
        this.configurationDiModule =
                new ConfigurationDiModule(
                        pulseEnvironmentDiModule,
                        repositoryDiModule,
                        networkDiModule,
                        eventClientDiModule);

        // Takes the widest set of dependencies, including configuration and network, so it must
        // come after configurationDiModule.
        this.identificationDiModule =
                new IdentificationDiModule(
                        pulseEnvironmentDiModule,
                        threadsDiModule,
                        repositoryDiModule,
                        configurationDiModule,
                        identityClientDiModule,
                        networkDiModule,
                        consentsManagerDiModule);
        // Uses both identification and configuration, which places it among the last modules
        // built.
        this.dispatcherDiModule =
                new DispatcherDiModule(
                        pulseEnvironmentDiModule,
                        threadsDiModule,
                        repositoryDiModule,
                        networkDiModule,
                        configurationDiModule,
                        identificationDiModule,
                        eventClientDiModule);
        // Reads from identification, so it has to follow identificationDiModule.
        this.liveDataDiModule =
                new LiveDataDiModule(
                        pulseEnvironmentDiModule, repositoryDiModule, identificationDiModule);
        // Built last; it reuses the repository, identity client and event client modules created
        // above rather than making its own.
        this.cisRefreshDiModule = new CisRefreshDiModule(
                repositoryDiModule,
                identityClientDiModule,
                eventClientDiModule
        );
    }

    /**
     * Getters add no logic of their own: each returns whatever its module's provide method yields,
     * so caching or fresh creation is decided inside the module.
     */
    public CisRefreshManager getCisRefreshManager() {
        return cisRefreshDiModule.provideCisRefreshManager();
    }

    /**
     *
     * @return provides {@link ConfigurationManager}
     */
    public ConfigurationManager getConfigurationManager() {
        return configurationDiModule.provideConfigurationManager();
    }

    /**
     * Comes from the same configuration module as getConfigurationManager.
     */
    public ConfigurationRefreshManager getConfigurationRefreshManager() {
        return configurationDiModule.provideConfigurationRefreshManager();
    }

    public ConsentsClient getConsentsClient() {
        return consentsClientDiModule.provideConsentsClient();
    }

    /**
     *
     * @return provides {@link DispatchManager}
     */
    public DispatchManager getDispatchManager() {
        return dispatcherDiModule.provideDispatchManager();
    }

    /**
     *
     * @return provides {@link EventClient}
     */
    public EventClient getEventClient() {
        return eventClientDiModule.provideEventClient();
    }

    /**
     *
     * @return provides {@link IdentificationManager}
     */
    public IdentificationManager getIdentificationManager() {
        return identificationDiModule.provideIdentificationManager();
    }

    /**
     *
     * @return provides {@link IdentityClient}
     */
    public IdentityClient getIdentityClient() {
        return identityClientDiModule.provideIdentityClient();
    }

    /**
     *
     * @return provides {@link LiveDataManager}
     */
    public LiveDataManager getLiveDataManager() {
        return liveDataDiModule.provideLiveDataManager();
    }

    /**
     *
     * @return provides {@link NetworkTaskManager}
     */
    public NetworkTaskManager getNetworkTaskManager() {
        return networkDiModule.provideNetworkTaskManager();
    }

    /**
     *
     * @return provides {@link StartupManager}
     */
    public StartupManager getStartupManager() {
        return startupDiModule.provideStartupManager();
    }
}
