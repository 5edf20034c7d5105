/*
 * Gives the passed message, or when it is null the string resource defaultId.
 */
package ch.zallavan.validation.util

import android.widget.TextView

object ErrorMessageHelper {

    fun getStringOrDefault(view: TextView, message: String?, defaultId: Int): String =
            message ?: view.context.getString(defaultId)
}
