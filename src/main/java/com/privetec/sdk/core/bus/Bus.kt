/*
 * Wraps one shared EventBus that posts a no-subscriber event when nobody listens and does not
 * rethrow subscriber exceptions; subscribers register, get plain or sticky posts, then unregister.
 */
package com.privetec.sdk.core.bus

import org.greenrobot.eventbus.EventBus

object Bus {
    private val eventBus: EventBus = EventBus.builder()
        .sendNoSubscriberEvent(true)
        .throwSubscriberException(false)
        .build()

    const val tag = "Bus#"

    fun post(event: Any) {
        eventBus.post(event)
    }

    fun postSticky(event: Any) {
        eventBus.postSticky(event)
    }

    fun register(subscriber: Any) {
        // EventBus throws on a second registration, so this check makes repeat calls harmless.
        if (!eventBus.isRegistered(subscriber))
            eventBus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        eventBus.unregister(subscriber)
    }
}
