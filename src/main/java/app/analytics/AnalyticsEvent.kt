package app.analytics

/**
 * Anything the app tracks: screen routes, content items, UI events and the FA events of
 * [analytics.AnalyticsEvent]. Each [AnalyticsTracker] maps what it supports.
 */
interface AnalyticsEvent
