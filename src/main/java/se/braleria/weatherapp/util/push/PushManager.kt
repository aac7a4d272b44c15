/*
 * Subscribes the device to Firebase Cloud Messaging topics and unsubscribes it, logging each call
 * under the "Notification" tag.
 */
package se.braleria.weatherapp.util.push

import push.PushSubscriber

import com.google.firebase.messaging.FirebaseMessaging

import org.koin.core.annotation.Factory
import timber.log.Timber

@Factory(binds = [PushSubscriber::class])
class PushManager(
    private val firebaseMessaging: FirebaseMessaging
) : PushSubscriber {
    override fun subscribeToTopic(topic: String) {
        firebaseMessaging.subscribeToTopic(topic)
        // The log is written as soon as the request is issued, without waiting for the returned
        // Task, so it records the request rather than a confirmed subscription.
        Timber.tag("Notification").i("PushManager.subscribeToTopic: $topic")
    }

    override fun unsubscribeFromTopic(topic: String) {
        firebaseMessaging.unsubscribeFromTopic(topic)
        Timber.tag("Notification").i("PushManager.unsubscribeFromTopic: $topic")
    }
}
