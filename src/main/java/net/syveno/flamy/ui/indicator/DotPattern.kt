/*
 * Tracks which indicator dot is selected and which WINDOW dots are fully shown. Every dot type is
 * recomputed after each change, and the listener is asked to scroll when the window moves.
 */
package net.syveno.flamy.ui.indicator

/**
 * Dot types of a PageIndicator: 6 = selected, 5 = a dot of the visible window of [WINDOW] full dots,
 * 4..1 = dots shrinking with their distance outside the window, 0 = hidden.
 */
class DotPattern(
    count: Int,
    maxDotSize: Int,
    dotSpacing: Int,
    edgeSpace: Int,
    private val sizeByType: Map<Byte, Int>,
    private val listener: OnDotChangeListener
) {
    val dots = ByteArray(count)
    var selectedIndex = 0
        private set
    private var first = 0
    private val slot = maxDotSize + dotSpacing

    init {
        update()
    }

    fun selectNext() {
        if (selectedIndex >= dots.size - 1) return
        selectedIndex++
        if (selectedIndex >= first + WINDOW) {
            first++
            listener.animateToPosition(first * slot)
        }
        update()
    }

    fun reset() {
        selectedIndex = 0
        if (first != 0) {
            first = 0
            listener.animateToPosition(0)
        }
        update()
    }

    fun dotSizeFor(type: Byte): Int = sizeByType[type] ?: 0

    private fun update() {
        for (i in dots.indices) {
            // Distance counts dots outside the window: with first = 2 and WINDOW = 4, index 0 and
            // index 7 both get distance 2 and so type 3.
            val distance = if (i < first) first - i else maxOf(0, i - first - WINDOW + 1)
            dots[i] = (if (i == selectedIndex) 6 else maxOf(0, 5 - distance)).toByte()
        }
    }

    interface OnDotChangeListener {
        fun animateToPosition(dest: Int)
    }

    companion object {
        const val WINDOW = 4
    }
}
