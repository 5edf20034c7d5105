package ch.zallavan.validation.util

import android.view.View

object ViewTagHelper {

    /** Adds value to the list kept in the view's tag under tagId. */
    fun appendValue(tagId: Int, view: View, value: Any) {
        // A tag that is not a list is replaced by a new list.
        @Suppress("UNCHECKED_CAST")
        val values = view.getTag(tagId) as? MutableList<Any> ?: ArrayList<Any>().also { view.setTag(tagId, it) }
        values.add(value)
    }
}
