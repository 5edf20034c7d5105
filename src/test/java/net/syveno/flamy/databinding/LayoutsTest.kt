package net.syveno.flamy.databinding

import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import net.syveno.flamy.R
import net.syveno.flamy.binding.InfiniteBindingRecyclerViewAdapter
import net.syveno.flamy.ui.layout.CarouselLayout
import net.syveno.flamy.ui.layout.NumberLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /** Each layout the mapper knows inflates into its hand-written binding class and renders unbound. */
    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
        val inflater = LayoutInflater.from(context)
        val mapper = net.syveno.flamy.DataBinderMapperImpl()
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertEquals(133, layouts.size)
        for (layout in layouts) {
            val binding = DataBindingUtil.inflate<BaseBinding>(inflater, layout.getInt(null), FrameLayout(context), false)
            binding.executePendingBindings()
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    /** Laid out again and again, a carousel card keeps the elevation its offset gives it. */
    @Test
    fun carouselCardKeepsItsElevationOverLayouts() {
        val card = View(context)
        repeat(3) { CarouselLayout.ElevationTransformer(2).transformChild(card, 0f, 0) }
        assertEquals(40f, card.elevation, 0.01f)
    }

    /** The number picker lets its adapter go. */
    @Test
    fun numberLayoutLetsItsAdapterGo() {
        val list = RecyclerView(context)
        list.layoutManager = NumberLayout(list, 1, LinearLayoutManager.HORIZONTAL, false, null)
        list.adapter = InfiniteBindingRecyclerViewAdapter<String>().apply { setItems(listOf("1", "2", "3")) }
        list.adapter = null
    }
}
