/*
 * Motivation record with localised text, addicted-level bounds and optional categories and
 * affiliates, which it renders into display strings and HTML links.
 */
package net.syveno.flamy.data.model


data class Motivation(
        val title: Translation,
        val addictedLevelMin: Int,
        val addictedLevelMax: Int,
        val content: Translation? = null,
        val categories: ArrayList<Category>? = null,
        val affiliates: ArrayList<Affiliate>? = null,
        val _id: String,
        val slug: String
) {
    private fun toHtmlLink(affiliate: Affiliate): String {
        return "<a href=\"${affiliate.link}\">${affiliate.title.localise()}</a>"
    }

    fun toCategoryList(): String {
        // Null categories give an empty string.
        val categories = this.categories ?: return ""

        var text = ""
        categories.forEach {
            // Adds a comma before every name except the first, so two categories become "A, B".
            text += if (text.isNotEmpty()) ", " else ""
            text += it.name.localise()
        }

        return text
    }

    fun toRandomAffiliateLink(): String {
        this.affiliates?.let { affiliates ->
            if(affiliates.isEmpty()) return ""

            // Picks a random affiliate when there are several, and uses the single one directly
            // otherwise.
            return if(affiliates.size > 1) {
                toHtmlLink(affiliates.random())
            } else {
                toHtmlLink(affiliates.last())
            }
        }

        // Null affiliates also give an empty string.
        return ""
    }
}
