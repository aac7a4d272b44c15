package se.braleria.weatherapp.util.push

import push.PushSubscriber

import com.google.firebase.messaging.FirebaseMessaging

import org.koin.core.annotation.Factory

@Factory(binds = [PushSubscriber::class])
class PushManager(
    private val firebaseMessaging: FirebaseMessaging
) : PushSubscriber {
    override fun subscribeToTopic(topic: String) {
        firebaseMessaging.subscribeToTopic(topic)
        cq.a_2.a.j("Notification").f("PushManager.subscribeToTopic: $topic")
    }

    override fun unsubscribeFromTopic(topic: String) {
        firebaseMessaging.unsubscribeFromTopic(topic)
        cq.a_2.a.j("Notification").f("PushManager.unsubscribeFromTopic: $topic")
    }
}
