/*
 * Describes one feedback entry: the user's rating, message, selected critique items and replay
 * choice, plus device and locale fields. Those device fields default to values read each time an
 * instance is constructed, so callers normally pass only the first five.
 */
package net.syveno.flamy.data.model

import android.os.Build
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date
import java.util.Locale

data class Feedback(
    val rating: Float,
    val message: String,
    val critique: List<String>,
    val replay: Boolean,
    @ServerTimestamp val timestamp: Date,
    val country: String = Locale.getDefault().country,
    val locale: String = Locale.getDefault().language,
    val appVersionName: String = "3.0.41",
    val appVersionCode: Int = 99,
    val apiSdkLevel: Int = Build.VERSION.SDK_INT,
    val release: String = Build.VERSION.RELEASE,
    val brand: String = Build.BRAND,
    val manufacturer: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
    val os: String = "Android")
