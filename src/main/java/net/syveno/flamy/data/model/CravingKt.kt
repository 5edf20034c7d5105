@file:JvmName("CravingKt")

package net.syveno.flamy.data.model

import android.text.format.DateUtils
import net.syveno.flamy.CravingTitles
import net.syveno.flamy.R
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import java.util.Date

fun Craving.dateString(): String {
    return DateUtils.getRelativeTimeSpanString(dt.time, DateHelper.normalize(Date()).time, DateUtils.MINUTE_IN_MILLIS).toString()
}

/**
 * Each index must be within the resource array, or the lookup throws; an empty list gives "".
 */
fun Craving.toReasons(indexList: MutableList<Int>, id: Int): String {
    val array = ResourceUtils.getStringArray(id)
    var ret = ""
    indexList.forEach {
        val name = array[it]
        ret += (if (ret != "") ", $name" else name)
    }
    return ret
}

fun Craving.toTitle(): String {
    val names = CravingTitles.Intensity.titles()
    // craving is used directly as an index into the title list, so it must stay within its range.
    return names[this.craving]
}

/**
 * Joins feelings, situations and company with ", ", skipping empty groups so no stray commas
 * appear.
 */
fun Craving.toReasons(): String {
    var ret = toReasons(feeling, R.array.craving_feeling)
    val situation = toReasons(doing, R.array.craving_situation)
    if (situation != "") {
        ret += if (ret != "") ", $situation" else situation
    }
    val who = toReasons(who, R.array.craving_dealing)
    if (who != "") {
        ret += if (ret != "") ", $who" else who
    }
    return ret
}
