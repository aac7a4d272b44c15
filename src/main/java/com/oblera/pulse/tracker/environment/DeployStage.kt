/*
 * Maps deployment-stage strings to enum constants and falls back to the production stage for any
 * unknown input.
 */
package com.oblera.pulse.tracker.environment

enum class DeployStage(val value: String) {
    PRO("pro"),
    PRE("pre"),
    DEV("dev");

    companion object {
        @JvmStatic
        fun fromDeployStageString(stage: String): DeployStage {
            // The match is exact and case-sensitive, so "dev" gives DEV but "DEV" or "" gives PRO.
            return values().find { it.value == stage } ?: PRO
        }
    }
}
