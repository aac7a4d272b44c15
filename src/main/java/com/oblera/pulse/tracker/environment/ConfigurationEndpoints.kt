/*
 * Maps a company and deploy stage to the base URL of the SDK configuration; only MEDIA has
 * entries, one per stage.
 */
package com.oblera.pulse.tracker.environment

object ConfigurationEndpoints {
    val MEDIA_DEV = "https://sdkconfig.internal-dev.tracker.example/android/"
    val MEDIA_PRE = "https://sdkconfig.internal-pre.tracker.example/android/"
    val MEDIA_PRO = "https://sdkconfig.tracker.example/android/"

    val config = mapOf(
        CompanyBelonging.MEDIA to mapOf(
            DeployStage.DEV to MEDIA_DEV,
            DeployStage.PRE to MEDIA_PRE,
            DeployStage.PRO to MEDIA_PRO
        )
    )
    /**
     * Both lookups use !!, so any pair that is not in config throws NullPointerException.
     */
    fun getConfigurationUrl(companyBelonging: CompanyBelonging, deployStage: DeployStage): String {
        return config[companyBelonging]!![deployStage]!!
    }
}
