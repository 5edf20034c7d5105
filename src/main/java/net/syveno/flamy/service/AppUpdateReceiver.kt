/*
 * Listens for the package-replaced broadcast and checks whether the replaced package, read from
 * the intent's data URI, is this app itself.
 */
package net.syveno.flamy.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && Intent.ACTION_PACKAGE_REPLACED == intent.action) {
            val appPackageName = context.packageName
            if (appPackageName == intent.data?.schemeSpecificPart) {
            }
        }
    }
}
