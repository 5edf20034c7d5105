/*
 * Holds one text in several languages, where English is required and every other language is
 * optional.
 */
package net.syveno.flamy.data.model

import java.util.Locale

data class Translation(val en: String,
                       val de: String? = null,
                       val fr: String? = null,
                       val es: String? = null,
                       val ru: String? = null,
                       val pt: String? = null,
                       val pl: String? = null,
                       val nl: String? = null,
                       val it: String? = null
) {
    /**
     * Picks the text for the device language; for example, a German device with de null gets en.
     */
    fun localise(): String = Locale.getDefault().language.let {
        // Inside let, it means the language code, so the Italian property is reached as this.it.
        return when (it) {
            "de" -> de ?: en
            "fr" -> fr ?: en
            "es" -> es ?: en
            "ru" -> ru ?: en
            "pt" -> pt ?: en
            "pl" -> pl ?: en
            "nl" -> nl ?: en
            "it" -> this.it ?: en
            else -> en
        }
    }
}
