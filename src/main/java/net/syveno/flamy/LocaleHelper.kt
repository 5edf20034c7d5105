package net.syveno.flamy

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/**
 * Keeps the language the user picked and applies it to the contexts that screens are built on;
 * until one is picked, the device language stays.
 */
class LocaleHelper {

    /**
     * A language code only, such as "en", without a country.
     */
    fun currentLocale(): String = picked(App.context) ?: Locale.getDefault().language

    fun changeLocale(code: String) {
        // Screens built earlier keep their language; wrap applies it to contexts made afterwards.
        App.preferences.edit().putString(KEY_LANGUAGE, code).apply()
        Locale.setDefault(localeOf(code))
    }

    fun wrap(base: Context): Context {
        // Nothing picked: the base context is returned unchanged.
        val locale = localeOf(picked(base) ?: return base)
        Locale.setDefault(locale)
        // Copied, so the base configuration is left as it was.
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    private fun picked(context: Context): String? =
            PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, null)

    /** The language with the device's country, so number and currency formats keep the region. */
    private fun localeOf(code: String) = Locale(code, Locale.getDefault().country)

    companion object {
        private const val KEY_LANGUAGE = "language"
    }
}
