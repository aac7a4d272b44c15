/*
 * Gives each product type its string label; `ProviderProperties` picks one of the two Android
 * entries when no type is supplied.
 */
package com.oblera.pulse.tracker.environment

/**
 * Enum with default Pulse product types.
 */
enum class ProductType ( var type: String) {
    WEB("Web"),
    RESPONSIVE_WEB("ResponsiveWeb"),
    M_SITE("M-Site"),
    /**
     * Used as the default product type on devices whose tablet flag is false.
     */
    ANDROID_APP("AndroidApp"),
    IOS_APP("iOSApp"),
    /**
     * Used as the default product type on devices whose tablet flag is true.
     */
    ANDROID_TABLET_APP("AndroidTabletApp"),
    IPAD_APP("iPadApp"),
    WINDOW_PHONE_APP("WindowPhoneApp"),
    HYBRID_APP("HybridApp"),
    REACT_NATIVE_APP("ReactNativeApp"),
    UNIVERSAL_WINDOWS_PLATFORM_APP("UniversalWindowsPlatform"),
    OTHER("Other"),
    UNDEFINED("Undefined")
}
