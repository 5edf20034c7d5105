package ch.zallavan.validation.rule

import android.widget.TextView
import net.syveno.flamy.R
import java.util.Collections
import java.util.WeakHashMap

/**
 * The validation type a layout gives a text field; the live rules are what Validator checks.
 */
class TypeRule(val view: TextView, val type: FieldType, val errorMessage: String) {

    init {
        // Every rule registers itself; the weak set drops it once nothing else holds it.
        bound.add(this)
    }

    enum class FieldType(val errorMessageId: Int) {
        None(0),
        Nick(R.string.validation_error_nick);

        fun instantiate(view: TextView, errorMessage: String) = TypeRule(view, this, errorMessage)
    }

    companion object {
        private val bound: MutableSet<TypeRule> = Collections.newSetFromMap(WeakHashMap())

        /**
         * isShown needs the view and all its ancestors visible and attached.
         */
        fun shown(type: FieldType) = bound.filter { it.type == type && it.view.isShown }
    }
}
