package net.syveno.flamy

/**
 * Names of the craving intensities, from the weakest (0) up.
 */
object CravingTitles {
    object Intensity {
        /**
         * Read anew on each call, so the list follows the current resources.
         */
        fun titles(): List<String> = App.context.resources.getStringArray(R.array.craving_titles).toList()
    }
}
