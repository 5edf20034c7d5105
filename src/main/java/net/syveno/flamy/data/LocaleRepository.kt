package net.syveno.flamy.data

import java.util.Locale

/**
 * The languages the app offers: those its motivations and news are translated into.
 */
object LocaleRepository {
    /**
     * This order is kept by supportedLanguages and by both name maps.
     */
    private val codes = listOf("en", "de", "fr", "es", "ru", "pt", "pl", "nl", "it")

    /** Each language's name in English. */
    val labels = codes.associateWith { Locale(it).getDisplayLanguage(Locale.ENGLISH) }

    /** Each language's name in itself. */
    val localizedNames = codes.associateWith { Locale(it).getDisplayLanguage(Locale(it)) }

    fun supportedLanguages() = codes
}
