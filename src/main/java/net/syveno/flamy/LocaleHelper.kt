package net.syveno.flamy

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/**
 * Keeps the language the user picked and applies it to the contexts that screens are built on.
 */
class LocaleHelper {

    fun currentLocale(): String = currentLocale(App.context)

    fun changeLocale(code: String) {
        App.preferences.edit().putString(KEY_LANGUAGE, code).apply()
        Locale.setDefault(Locale(code))
    }

    fun wrap(base: Context): Context {
        val locale = Locale(currentLocale(base))
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    private fun currentLocale(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    companion object {
        private const val KEY_LANGUAGE = "language"
    }
}
