package net.syveno.flamy.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's background executor for disk and network work.
 */
object AppExecutors {

    /**
     * At most three tasks run at once. Further tasks wait in the pool's queue.
     */
    private val background = Executors.newFixedThreadPool(3)

    fun background(): Executor = background
}
