/*
 * Resolves resources through App.context, so callers need no Context; only getDensity takes one.
 */
package net.syveno.flamy.util

import android.content.Context
import android.support.v4.text.HtmlCompat
import android.text.Spanned
import net.syveno.flamy.App

/**
 * Strings, arrays and sizes read through the application context.
 */
object ResourceUtils {

    fun getString(id: Int): String = App.context.getString(id)

    fun getStringArray(id: Int): Array<String> = App.context.resources.getStringArray(id)

    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun fromHtmlRes(id: Int): Spanned = fromHtml(getString(id))

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * Rounds to the nearest pixel, for example 10 dp at density 2.625 gives 26.
     */
    fun dpToPx(dp: Float): Int = Math.round(dp * getDensity(App.context))

    /**
     * The result is not rounded, so it does not exactly undo dpToPx.
     */
    fun pxToDp(px: Int): Float = px / getDensity(App.context)
}
