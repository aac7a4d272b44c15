package com.oblera.pulse.tracker.environment

import android.content.Context
import android.location.Location
import android.util.Log

import androidx.lifecycle.LiveData

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors
import com.oblera.pulse.tracker.internal.utils.AssertionUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor

class PulseEnvironment(
    context: Context,
    configurationUrl: String?,
    organization: String?,
    clientId: String,
    deployStage: String?,
    deployTag: String?,
    applicationId: String?,
    applicationVersionCode: Int?,
    applicationLabel: String?,
    providerProduct: String?,
    providerProductType: String?,
    providerProductTag: String?,
    isTablet: Boolean?,
    advertisingIdProvider: AdvertisingIdProvider?,
    locationProvider: LocationProvider?,
    requireAdvertisingOptIn: Boolean,
    advertisingVendors: List<AdvertisingVendors>?,
    additionalUserAgentTokens: String?,
    interceptors: List<Interceptor>,
    networkInterceptors: List<Interceptor>,
    isDebug: Boolean,
    configurationOptions: Map<String, Any?>,
    companyBelonging: CompanyBelonging,
) {
    @Suppress("PropertyName")
    private val context: Context
    private val defaultOrganization: String

    @Suppress("PropertyName")
    val configurationUrl: String

    @Suppress("PropertyName")
    val organization: String
    private val clientId: String
    private val sdrnClientId: String

    @Suppress("PropertyName")
    val deployStage: String?

    @Suppress("PropertyName")
    val deployTag: String?
    val companyBelonging: CompanyBelonging
    val applicationProperties: ApplicationProperties
    val deviceProperties: DeviceProperties
    val providerProperties: ProviderProperties
    val trackerProperties: TrackerProperties
    private val advertisingIdProvider: AdvertisingIdProvider
    private val locationProvider: LocationProvider

    @Suppress("PropertyName")
    val requireAdvertisingOptIn: Boolean
    private val advertisingVendorsOrNull: List<AdvertisingVendors>?

    @Suppress("PropertyName")
    val interceptors: List<Interceptor>

    @Suppress("PropertyName")
    val networkInterceptors: List<Interceptor>

    @Suppress("PropertyName")
    val isDebug: Boolean
    private val configurationOptions: Map<String, Any?>

    private fun getConfigurationEndpoint(): String {
        val deployStageString = deployStage ?: DeployStage.PRO.value
        val deployStage = DeployStage.fromDeployStageString(deployStageString)
        return ConfigurationEndpoints.getConfigurationUrl(companyBelonging, deployStage)
    }

    /**
     * The advertising identifiers as an AdvertisingIdsLiveData object that offers
     * event-wise observation of all the advertising identifiers collected.
     *
     * @return The advertising identifiers
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getAdvertisingIdentifiersLiveData(): LiveData<AdvertisingIdentifiers?> {
        return LiveDataHolder.advertisingIdentifiersLiveData
    }

    /**
     * The advertising id from the associated advertising id provider.
     *
     * @return The advertising id
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getAdvertisingId(): String? {
        return advertisingIdProvider.get()
    }

    /**
     * The current location from the associated location provider
     *
     * @return The location
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getLocation(): Location? {
        return locationProvider.get()
    }

    /**
     * The list of configured advertising vendors.
     *
     * @return The advertising vendors
     */
    val advertisingVendors: List<AdvertisingVendors>
        get() = advertisingVendorsOrNull ?: emptyList()

    /**
     * The object to notify if the environment (group, anonymous) id changes.
     *
     * @return The EnvironmentIdLiveData
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getEnvironmentIdLiveData(): LiveData<Shaid?> {
        return LiveDataHolder.environmentIdLiveData
    }

    /**
     * The object to notify if the do-tracking setting changes.
     *
     * @return The DoTrackingLiveData
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getDoTrackingLiveData(): LiveData<Boolean> {
        return LiveDataHolder.doTrackingLiveData
    }

    /**
     * The object to notify if the JWE token changes.
     *
     * @return The JweTokenLiveData
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getJweTokenLiveData(): LiveData<String?> {
        return LiveDataHolder.jweTokenLiveData
    }

    /**
     * The object to notify if the user id changes.
     *
     * @return The UserIdLiveData
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getUserIdLiveData(): LiveData<String?> {
        return LiveDataHolder.userIdLiveData
    }

    /**
     * The application context.
     *
     * @return the Context
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getApplicationContext(): Context {
        return context.applicationContext
    }

    /**
     * The client id AKA propertyId.
     *
     * @return the String
     */
    @Suppress("RedundantVisibilityModifier")
    public fun getSdrnAppClientId(): String {
        return sdrnClientId
    }

    /**
     * The clientId no matter organization.
     *
     * @return the String
     */
    fun getAppClientId(): String {
        return clientId
    }

    fun getConfigurationOption(key: String): Any? {
        return configurationOptions[key]
    }

    class Builder(
        context: Context,
        clientId: String,
        companyBelonging: CompanyBelonging,
    ) {
        private val context: Context
        private val clientId: String
        private val companyBelonging: CompanyBelonging
        private val interceptors: MutableList<Interceptor>
        private val networkInterceptors: MutableList<Interceptor>
        private var organization: String? = null
        private var configurationUrl: String? = null
        private var deployStage: String? = null
        private var deployTag: String? = null
        private var applicationId: String? = null
        private var applicationVersionCode: Int? = null
        private var applicationLabel: String? = null
        private var providerProduct: String? = null
        private var providerProductType: String? = null
        private var providerProductTag: String? = null
        private var isTablet: Boolean? = null
        private var advertisingIdProvider: AdvertisingIdProvider? = null
        private var locationProvider: LocationProvider? = null
        private var requireAdvertisingOptIn = false
        private var advertisingVendors: List<AdvertisingVendors>? = null
        private var additionalUserAgentTokens: String? = null
        private var isDebug = false
        private val configurationOptions: MutableMap<String, Any?>

        constructor(
            appContext: Context,
            appClientId: String,
        ) : this(appContext, appClientId, CompanyBelonging.MEDIA)

        /**
         * Add interceptor.
         *
         * @param interceptor the Interceptor
         * @return the builder itself
         */
        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        /**
         * Add network interceptor.
         *
         * @param interceptor the Interceptor
         * @return the builder itself
         */
        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            networkInterceptors.add(interceptor)
            return this
        }

        /**
         * Additional User Agent Tokens
         *
         * @param additionalUserAgentTokens the tokens
         * @return the builder itself
         */
        fun additionalUserAgentTokens(additionalUserAgentTokens: String): Builder {
            this.additionalUserAgentTokens = additionalUserAgentTokens
            return this
        }

        /**
         * Advertising ID Provider
         *
         * @param provider the advertising ID provider
         * @return the builder itself
         */
        fun advertisingIdProvider(provider: AdvertisingIdProvider): Builder {
            this.advertisingIdProvider = provider
            return this
        }

        /**
         * Advertising vendors to include.
         *
         * @param advertisingVendors the Advertising vendors
         * @return the builder itself
         */
        fun advertisingVendors(advertisingVendors: List<AdvertisingVendors>): Builder {
            this.advertisingVendors = advertisingVendors
            return this
        }

        /**
         * The application ID.
         *
         * @param applicationId the application ID
         * @return the builder itself
         */
        fun applicationId(applicationId: String): Builder {
            this.applicationId = if (TextUtils.isEmpty(applicationId)) null else applicationId
            return this
        }

        /**
         * The application label.
         *
         * @param applicationLabel the label
         * @return the builder itself
         */
        fun applicationLabel(applicationLabel: String): Builder {
            this.applicationLabel = if (TextUtils.isEmpty(applicationLabel)) null else applicationLabel
            return this
        }

        /**
         * The application version code.
         *
         * @param applicationVersionCode the version code
         * @return the builder itself
         */
        fun applicationVersionCode(applicationVersionCode: Int): Builder {
            this.applicationVersionCode = applicationVersionCode
            return this
        }

        /**
         * The environment.
         *
         * @return the PulseEnvironment
         */
        fun build(): PulseEnvironment {
            validateDeployTag()
            // Instantiate and copy lists since Builder.build can be called many times and interceptors
            // can be added between builds. Additionally the list is defensively copied during
            // environment creation.
            return PulseEnvironment(
                context,
                configurationUrl,
                organization,
                clientId,
                deployStage,
                deployTag,
                applicationId,
                applicationVersionCode,
                applicationLabel,
                providerProduct,
                providerProductType,
                providerProductTag,
                isTablet,
                advertisingIdProvider,
                locationProvider,
                requireAdvertisingOptIn,
                advertisingVendors,
                additionalUserAgentTokens,
                LinkedList(interceptors),
                LinkedList(networkInterceptors),
                isDebug,
                configurationOptions,
                companyBelonging,
            )
        }

        /**
         * Sets the name of the configuration to fetch.
         *
         * @param tag The configuration tag
         * @return the builder itself
         */
        fun configurationTag(tag: String): Builder {
            configurationOptions["configuration_name"] = tag
            return this
        }

        /**
         * Sets the base url for the configuration requests.
         *
         * @param configurationUrl The base url for the configuration requests.
         * Must end with '/' to be valid.
         * @return the builder itself
         */
        fun configurationUrl(configurationUrl: String): Builder {
            AssertionUtils.assertTrue(
                "Configuration URL must end with '/' and be a proper URL.",
                TextUtils.isValidBaseUrl(configurationUrl),
            )
            this.configurationUrl = configurationUrl
            return this
        }

        /**
         * Sets whether this is a debug Pulse instance.
         *
         * @param isDebug The debug flag
         * @return the builder itself
         */
        fun debug(isDebug: Boolean): Builder {
            // A convenience method for certain standard parameters of debug mode.
            if (isDebug) {
                setConfigurationOption(
                    "interval_between_dispatches",
                    TimeUnit.SECONDS.toMillis(10L),
                )
                setConfigurationOption("enable_http_logging", true)
            } else {
                setConfigurationOption(
                    "interval_between_dispatches",
                    120000L,
                )
                setConfigurationOption("enable_http_logging", false)
            }
            this.isDebug = isDebug
            return this
        }

        /**
         * The environment deploy stage.
         *
         * @param deployStage the deploy stage, e.g. "Stage"
         * @return the builder itself
         */
        fun deployStage(deployStage: DeployStage): Builder {
            @Suppress("NAME_SHADOWING") val deployStage = deployStage.value
            this.deployStage = if (TextUtils.isEmpty(deployStage)) null else deployStage
            return this
        }

        /**
         * The environment deploy tag. Used for developer builds.
         *
         * @param deployTag the deploy tag
         * @return the builder itself
         */
        fun deployTag(deployTag: String?): Builder {
            this.deployTag = if (TextUtils.isEmpty(deployTag)) null else deployTag
            return this
        }

        /**
         * The current location provider
         *
         * @param provider the location provider
         * @return the builder itself
         */
        fun locationProvider(provider: LocationProvider): Builder {
            this.locationProvider = provider
            return this
        }

        /**
         * The environment organization.
         *
         * @param organization the organization, matching the ID media.
         * @return the builder itself
         */
        fun organization(organization: String): Builder {
            this.organization = if (TextUtils.isEmpty(organization)) null else organization
            return this
        }

        /**
         * The environment provider product (Provider).
         *
         * @param providerProduct the provider product
         * @return the builder itself
         */
        fun providerProduct(providerProduct: String): Builder {
            this.providerProduct = if (TextUtils.isEmpty(providerProduct)) null else providerProduct
            return this
        }

        /**
         * The environment provider product tagging.
         *
         * @param providerProductTag the provider product tag
         * @return the builder itself
         */
        fun providerProductTag(providerProductTag: String?): Builder {
            this.providerProductTag = if (TextUtils.isEmpty(providerProductTag)) null else providerProductTag
            return this
        }

        /**
         * The environment provider product type (Provider).
         *
         * @param productType the provider product type
         * @return the builder itself
         */
        fun providerProductType(productType: String): Builder {
            providerProductType = if (TextUtils.isEmpty(productType)) null else productType
            return this
        }

        /**
         * Whether we should require opt-in for advertising tracking.
         *
         * @param requireAdvertisingOptIn the opt-in flag
         * @return the builder itself
         */
        fun requireAdvertisingOptIn(requireAdvertisingOptIn: Boolean): Builder {
            this.requireAdvertisingOptIn = requireAdvertisingOptIn
            return this
        }

        /**
         * Setting configuration option.
         *
         * @param key   Key of the configuration option
         * @param value The value of the configuration option
         * @return the builder itself
         */
        fun setConfigurationOption(
            key: String,
            value: Any?,
        ): Builder {
            configurationOptions[key] = value
            return this
        }

        /**
         * Whether the environment is a tablet.
         *
         * @param tablet the tablet flag
         * @return the builder itself
         */
        @Suppress("SameParameterValue")
        fun tablet(tablet: Boolean): Builder {
            isTablet = tablet
            return this
        }

        init {
            this.clientId = clientId
            this.companyBelonging = companyBelonging
            this.context = context.applicationContext
            this.interceptors = LinkedList<Interceptor>()
            this.networkInterceptors = LinkedList<Interceptor>()
            this.configurationOptions = ConfigurationOptions.createDefault()
        }

        private fun validateDeployTag() {
            if (deployStage != null &&
                DeployStage.PRO.value != deployStage &&
                // If doing a non-pro dispatch, a deploy tag is required.
                TextUtils.isEmpty(deployTag)
            ) {
                try {
                    Log.w(
                        "PULSE",
                        "If deployStage isn't 'pro', non-empty deployTag must also be set.",
                    )
                } catch (_: Exception) {
                    // If something is not OK, then better to skip logging anyway.
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_CONFIGURATION_URL: String = "https://sdkconfig.tracker.example/default/config/"
        private const val DEFAULT_ORGANIZATION = "oblera"
    }

    /**
     * Sets an instance of this class with the provided values.
     *
     * @param context    The application's context
     * @param clientId   Client ID of the publication
     * @param deployStage The staging to deploy to
     * @param deployTag  The staging tag to deploy to
     */
    init {
        this.context = context
        this.companyBelonging = companyBelonging
        this.defaultOrganization = DEFAULT_ORGANIZATION
        this.deployStage = deployStage
        this.deployTag = deployTag

        this.configurationUrl = configurationUrl ?: getConfigurationEndpoint()
        this.organization = if (TextUtils.isEmpty(organization)) DEFAULT_ORGANIZATION else organization!!
        this.clientId = clientId
        this.sdrnClientId = ObleraUtils.formatClientId(this.organization, this.clientId)

        trackerProperties = TrackerProperties()
        applicationProperties = ApplicationProperties(this.context, this.organization, applicationId, applicationVersionCode, applicationLabel)
        deviceProperties = DeviceProperties(this.context, trackerProperties, this, additionalUserAgentTokens, isTablet)
        providerProperties =
            ProviderProperties(
                applicationProperties,
                deviceProperties,
                sdrnClientId,
                providerProduct,
                providerProductType,
                providerProductTag,
            )

        val enableAdvancedTesting = configurationOptions["enable_advanced_testing"] == true
        this.advertisingIdProvider =
            advertisingIdProvider
                ?: AdvertisingIdProviderFactory.create(this.context, enableAdvancedTesting)
        this.locationProvider =
            (
                locationProvider
                    ?: LocationProviderFactory.create(this.context)!!
            )
        this.requireAdvertisingOptIn = requireAdvertisingOptIn
        this.advertisingVendorsOrNull = advertisingVendors
        this.interceptors = Collections.unmodifiableList<Interceptor>(interceptors)
        this.networkInterceptors = Collections.unmodifiableList<Interceptor>(networkInterceptors)
        this.isDebug = isDebug
        this.configurationOptions = configurationOptions.toMap()
    }
}
