/*
 * Checks that three items become five adapter positions, with each end padded by the item from the
 * opposite end.
 */
package net.syveno.flamy.binding

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfiniteBindingRecyclerViewAdapterTest {

    @Test
    fun itemsWrapAroundBothEnds() {
        val adapter = InfiniteBindingRecyclerViewAdapter<String>()
        adapter.setItems(listOf("a", "b", "c"))

        assertEquals(5, adapter.itemCount)
        assertEquals(listOf("c", "a", "b", "c", "a"), (0 until 5).map { adapter.getAdapterItem(it) })
        // Position 7 is past the count and is expected to read like 7 mod 5 = 2, which gives b.
        assertEquals("b", adapter.getAdapterItem(7))
    }
}
