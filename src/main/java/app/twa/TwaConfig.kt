/*
 * Holds launch settings that are built through the nested Builder and starts a launch through the
 * companion. Builder setters record the package name, URL and custom-tabs flag, and build() passes
 * the builder to the secondary constructor, which copies its values into this config's privately
 * settable fields. launchFromBuilder unpacks a config into launch(), which stores
 * notificationsEnabled in trustedActivityActive and hands everything to TwaLauncher.launch. Status
 * lookups go through dataRequestHandler.
 */
package app.twa

import b.j_2

open class TwaConfig protected constructor() {

    constructor (builder : TwaConfig.Builder) : this(){
        url = builder.url
        packageName = builder.packageName
        customTabsEnabled = builder.customTabsEnabled
        // This assigns the companion's shared field, so each build overwrites the value seen by
        // every instance.
        webViewFallback = builder.webViewFallback
        notificationsEnabled = builder.notificationsEnabled
        twaModel = builder.twaModel
    }

    val version: String = "4.2.1"
    /**
     * This must be assigned before lookupStatus runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataRequestHandler : DataRequestHandler

    // Launcher Config
    protected var packageName: String? = null
        private set
    protected var url: String? = null
        get() = field
        private set
    protected var customTabsEnabled: Boolean = false
        private set
    protected var notificationsEnabled: Boolean = false
        private set
    protected var twaModel = TwaModel()
        private set

    class Builder constructor() {

        var webViewFallback : Boolean = false
            private set
        fun setPackageName(packageName : String?) : Builder {
            this.packageName = packageName
            return this
        }

        var packageName : String? = null
            private set

        var url : String? = null
            private set
        fun setUrl (url : String?) : Builder {
            this.url = url
            return this
        }

        var customTabsEnabled : Boolean = false
            private set
        fun setCustomTabsEnabled (customTabsEnabled: Boolean) : Builder {
            this.customTabsEnabled = customTabsEnabled
            return this
        }

        var notificationsEnabled : Boolean = false
            private set
        var twaModel : TwaModel = TwaModel()
            private set

        fun build() : TwaConfig {
            return TwaConfig(this)
        }

    }

    companion object {
        var launcher: TwaLauncher? = null

        var webViewFallback: Boolean = false
            private set

        var trustedActivityActive: Boolean = false

        fun launch(activity: j_2, url: String?, packageName: String?, customTabsEnabled: Boolean, notificationsEnabled: Boolean, twaInfo : TwaModel) : TwaConfig {
            // The notifications flag is recorded as the trusted-activity state before delegating,
            // so it stays set even if the launch call throws.
            trustedActivityActive = notificationsEnabled;
            return TwaLauncher.launch(activity, url, packageName, customTabsEnabled, notificationsEnabled, twaInfo)
        }

        /**
         * Reads the given config's protected fields, which its own companion is allowed to access.
         */
        fun launchFromBuilder(activity: j_2, builder: TwaConfig) : TwaConfig {
            return launch(activity, builder.url, builder.packageName, builder.customTabsEnabled, builder.notificationsEnabled, builder.twaModel)
        }

        fun getInstance() : TwaConfig? {
          return launcher
        };
    };

    fun lookupStatus(listenerId: String?) : Int {
        return dataRequestHandler.requestStatus(listenerId)
    }
}
