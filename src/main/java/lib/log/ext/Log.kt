/*
 * Logs through android.util.Log under a tag made from the caller's class.
 */
package lib.log.ext

import android.util.Log

/**
 * Anonymous classes give an empty simple name, so the full name stands in; either is cut to 23
 * characters, the Log tag limit.
 */
private val Any.tag: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name }.take(23)

fun Any.logDebug(message: String, throwable: Throwable? = null) {
    Log.d(tag, message, throwable)
}

fun Any.logInfo(message: String, throwable: Throwable? = null) {
    Log.i(tag, message, throwable)
}

fun Any.logWarn(message: String, throwable: Throwable? = null) {
    Log.w(tag, message, throwable)
}

fun Any.logError(message: String, throwable: Throwable? = null) {
    Log.e(tag, message, throwable)
}
