/*
 * Pairs with Validator, which sets a field's error: a text watcher clears it on any edit,
 * programmatic ones such as the truncate rule included.
 */
package ch.zallavan.validation.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

object EditTextHandler {

    /** Clears the view's error as soon as its text changes. */
    fun disableErrorOnChanged(view: TextView) {
        // Each call adds one more watcher.
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                view.error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
