/*
 * Checks the permission first and answers at once when it is held; otherwise it stores the
 * callback under a fresh request code and asks the system, and the matching result later removes
 * and calls it.
 */
package ch.zallavan.mvvm

import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

/**
 * Requests runtime permissions for a view model and calls back with the result, which the view
 * forwards through Mvvm and the view model.
 */
class PermissionsManager(private val owner: MvvmViewModel) {

    private val callbacks = HashMap<Int, (Boolean) -> Unit>()

    fun request(permission: String, callback: (Boolean) -> Unit) {
        val activity = owner.activity!!
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
            return
        }
        // Codes count up from REQUEST_BASE by the number of pending callbacks: with two waiting,
        // the next is REQUEST_BASE + 2.
        val requestCode = REQUEST_BASE + callbacks.size
        callbacks[requestCode] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Codes this manager never handed out, or already answered, are ignored.
        val callback = callbacks.remove(requestCode) ?: return
        // An empty result counts as denied, and every permission must be granted.
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    companion object {
        private const val REQUEST_BASE = 0x4d00
    }
}

class PermissionsManagerInitializer(private val owner: MvvmViewModel) : () -> PermissionsManager {
    override fun invoke() = PermissionsManager(owner)
}
