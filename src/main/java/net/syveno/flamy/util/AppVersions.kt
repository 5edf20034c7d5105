/*
 * Reads the installed version code of this package as a Long through PackageInfoCompat.
 */
package net.syveno.flamy.util

import android.content.Context
import android.support.v4.content.pm.PackageInfoCompat

object AppVersions {

    fun versionCode(context: Context): Long =
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
