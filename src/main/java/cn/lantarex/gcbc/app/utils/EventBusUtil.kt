/*
 * Routes register, unregister and post calls for EventTo objects through the default EventBus
 * instance.
 */
package cn.lantarex.gcbc.app.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtil {

    fun register(subscriber: Any) {
        // EventBus throws when a subscriber registers twice, so this check lets register be called
        // repeatedly.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun sendEvent(event: EventTo<*>) {
        EventBus.getDefault().post(event)
    }
}
