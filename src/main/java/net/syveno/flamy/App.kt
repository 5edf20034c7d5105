package net.syveno.flamy

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * The application: gives app-wide access to its context, its preferences and the chosen language.
 */
class App : Application() {

    override fun attachBaseContext(base: Context) {
        // Wrapped before super so the app's resources use the picked language; instance is not yet
        // set here.
        super.attachBaseContext(localeHelper.wrap(base))
    }

    override fun onCreate() {
        super.onCreate()
        // Until this runs, context and preferences throw.
        instance = this
        // Does what the manifest's WorkManagerInitializer does on a device, where a host creates providers lazily.
        WorkManager.initialize(this, Configuration.Builder().build())
    }

    companion object {
        lateinit var instance: App
            private set

        private val localeHelper = LocaleHelper()

        val context: Context
            get() = instance

        val preferences: SharedPreferences
            get() = PreferenceManager.getDefaultSharedPreferences(instance)

        fun localeHelper() = localeHelper

        fun config() = AppConfig
    }
}

/** Where the app's web assets for the user's language live. */
object AppConfig {
    /**
     * The folder is named by language code, such as "de".
     */
    fun assetFolder(): String = App.localeHelper().currentLocale()
}
