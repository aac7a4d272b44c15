/*
 * Lists network kinds, each with the lowercase label used when reporting the connection type.
 */
package com.oblera.pulse.tracker.environment

enum class NetworkType(var type: String) {

    BLUETOOTH("bluetooth"),
    ETHERNET("ethernet"),
    MOBILE("mobile"),
    VPN("vpn"),
    WIFI("wifi"),
    WIMAX("wimax")
}
