package ch.zallavan.validation

import android.widget.TextView
import ch.zallavan.validation.rule.TypeRule
import ch.zallavan.validation.rule.TypeRule.FieldType

/**
 * Checks the shown text fields of each field type against the rule chains declared in the block,
 * as `type - rule - rule`, and sets the field's error message where a rule fails.
 */
class Validator(block: Validator.() -> Unit) {

    class Chain(val type: FieldType) {
        val rules = ArrayList<(TextView) -> Boolean>()
    }

    private val chains = ArrayList<Chain>()

    val VALIDATION_RULE_NICK = FieldType.Nick

    init {
        block()
    }

    /**
     * Each type - rule starts a new chain: Nick - a - b is one chain of two rules.
     */
    operator fun FieldType.minus(rule: (TextView) -> Boolean) = Chain(this).also { chains.add(it) } - rule

    operator fun Chain.minus(rule: (TextView) -> Boolean) = apply { rules.add(rule) }

    fun stringNickname(): (TextView) -> Boolean = { NICKNAME.matches(it.text) }

    fun notEmpty(): (TextView) -> Boolean = { it.text.isNotBlank() }

    fun minLength(min: Int): (TextView) -> Boolean = { it.text.length >= min }

    /** Cuts the text to max characters; never fails. */
    fun truncate(max: Int): (TextView) -> Boolean = {
        if (it.text.length > max) it.text = it.text.subSequence(0, max)
        true
    }

    fun validate(): Boolean {
        var valid = true
        // Goes on after a failure so every failing field shows its error; with no chains the
        // result is true.
        for (chain in chains) {
            for (rule in TypeRule.shown(chain.type)) {
                // all stops at the first failing rule, so later ones such as truncate skip that
                // field.
                if (!chain.rules.all { it(rule.view) }) {
                    rule.view.error = rule.errorMessage
                    valid = false
                }
            }
        }
        return valid
    }

    companion object {
        /**
         * The star allows empty text; pair with notEmpty to require some.
         */
        private val NICKNAME = Regex("[\\p{L}\\p{N} ._-]*")
    }
}
