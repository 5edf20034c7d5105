package ch.zallavan.mvvm.dispatch

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delivers an action to every registered listener.
 */
object Dispatcher {

    /**
     * Copy-on-write, so listeners may change while a dispatch iterates.
     */
    val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun dispatch(action: Any) = listeners.forEach { it(action) }
}
