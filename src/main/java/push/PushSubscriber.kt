/*
 * Subscribes to push topics named by a string, and unsubscribes from them.
 */
package push

interface PushSubscriber {
    fun subscribeToTopic(topic: String)

    fun unsubscribeFromTopic(topic: String)
}
