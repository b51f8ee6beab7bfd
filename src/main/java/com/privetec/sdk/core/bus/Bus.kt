package com.privetec.sdk.core.bus

import org.greenrobot.eventbus.EventBus

object Bus {
    /**
     * Subscriber exceptions are logged instead of rethrown; events with no subscriber are reposted
     * as NoSubscriberEvent.
     */
    private val eventBus: EventBus = EventBus.builder()
        .sendNoSubscriberEvent(true)
        .throwSubscriberException(false)
        .build()

    const val tag = "Bus#"

    fun post(any: Any) {
        eventBus.post(any)
    }

    fun postSticky(any: Any) {
        eventBus.postSticky(any)
    }

    /**
     * EventBus throws when the same subscriber registers twice, so repeat calls are ignored.
     */
    fun register(any: Any) {
        if (!eventBus.isRegistered(any))
            eventBus.register(any)
    }

    fun unregister(any: Any) {
        eventBus.unregister(any)
    }
}
