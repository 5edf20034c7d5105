/*
 * Main-thread helpers share one Handler on the main looper, made on first use; TaskExecutor runs
 * tasks on a cached pool that reuses idle threads.
 */
package ch.zallavan.mvvm.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

fun runDelayed(delayMillis: Long, action: Runnable) {
    mainHandler.postDelayed(action, delayMillis)
}

object MainThread {
    fun post(task: Runnable) {
        mainHandler.post(task)
    }
}

object TaskExecutor {
    private val executor = Executors.newCachedThreadPool()

    fun execute(task: Runnable) = executor.execute(task)
}
