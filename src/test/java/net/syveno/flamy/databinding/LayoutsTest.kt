/*
 * Smoke tests for the app's layouts and custom views under Robolectric. One test inflates every
 * layout the data-binding mapper knows and runs its bindings with no variables set; the others
 * each drive one custom view directly, covering carousel elevation, the number picker's adapter
 * release, the scroll view's touch interception and the video background's retry and background
 * preparation. Time moves only when the main looper is idled, which the video test uses to show
 * that preparing does not block the caller.
 */
package net.syveno.flamy.databinding

import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import net.syveno.flamy.R
import net.syveno.flamy.binding.InfiniteBindingRecyclerViewAdapter
import net.syveno.flamy.ui.layout.CarouselLayout
import net.syveno.flamy.ui.layout.NumberLayout
import net.syveno.flamy.ui.view.CustomScrollView
import net.syveno.flamy.ui.view.VideoBackground
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /** Each layout the mapper knows inflates into its hand-written binding class and renders unbound. */
    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        // The app theme is applied so theme attributes used in the layouts resolve on inflation.
        val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
        val inflater = LayoutInflater.from(context)
        val mapper = net.syveno.flamy.DataBinderMapperImpl()
        // Reflection over R.layout keeps the fields whose "layout/<name>_0" tag the mapper maps to
        // a non-zero id; the count of 133 pins that set, so adding or dropping a bound layout
        // means changing it.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertEquals(133, layouts.size)
        for (layout in layouts) {
            // Inflated with a parent for its layout params but not attached;
            // executePendingBindings then evaluates every binding expression with null variables,
            // so one that cannot take nulls fails here.
            val binding = DataBindingUtil.inflate<BaseBinding>(inflater, layout.getInt(null), FrameLayout(context), false)
            binding.executePendingBindings()
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    /** Laid out again and again, a carousel card keeps the elevation its offset gives it. */
    @Test
    fun carouselCardKeepsItsElevationOverLayouts() {
        val card = View(context)
        // Three passes with the same offset and argument must still leave 40, so each pass sets
        // the elevation instead of adding to it.
        repeat(3) { CarouselLayout.ElevationTransformer(2).transformChild(card, 0f, 0) }
        assertEquals(40f, card.elevation, 0.01f)
    }

    /** The number picker lets its adapter go. */
    @Test
    fun numberLayoutLetsItsAdapterGo() {
        val list = RecyclerView(context)
        // The layout manager is given the list it belongs to; dropping the adapter afterwards must
        // finish without throwing, which is the whole check.
        list.layoutManager = NumberLayout(list, 1, LinearLayoutManager.HORIZONTAL, false, null)
        list.adapter = InfiniteBindingRecyclerViewAdapter<String>().apply { setItems(listOf("1", "2", "3")) }
        list.adapter = null
    }

    /** A quick upward flick that starts on a child is taken by the scroll view: the child gets a cancel, not the lift. */
    @Test
    fun scrollViewTakesAVerticalFlickFromItsChild() {
        val scroll = CustomScrollView(context, Robolectric.buildAttributeSet().build())
        val seen = mutableListOf<Int>()
        // The child is clickable so it takes the down event, and its listener records every action
        // it gets; at 1000 px inside a 400 px view there is room to scroll.
        scroll.addView(View(context).apply { minimumHeight = 1000; isClickable = true; setOnTouchListener { _, e -> seen += e.actionMasked; false } })
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 400, 400)
        val t = SystemClock.uptimeMillis()
        // Down at y 200, a move 50 px up after 10 ms and the up at 20 ms: the move is enough for
        // the scroll view to intercept, so the child's stream ends in a cancel instead of the up.
        listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)
                .forEachIndexed { i, (action, y) -> scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, 300f, y, 0)) }
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL), seen)
    }

    /** The background video sets its source again after a failed try, and prepares a slow stream without holding up the screen. */
    @Test
    fun videoBackgroundRetriesItsSourceAndPreparesInTheBackground() {
        var player: ShadowMediaPlayer? = null
        // Each new player's shadow is kept, and EMULATE makes calls in a wrong state behave as on
        // a device instead of throwing.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow.apply { invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE } }
        val video = VideoBackground(context, Robolectric.buildAttributeSet().build()).apply { layoutParams = ViewGroup.LayoutParams(400, 300) }
        // The first source throws IOException, so the first surfaceCreated fails to set it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse("https://www.media-host.example/video/smoke_1.mp4")), IOException("offline"))
        video.surfaceCreated(video.holder)
        // With the error cleared and players taking 5000 ms to prepare, a second surfaceCreated
        // must set the source again and return without the clock moving.
        ShadowMediaPlayer.resetStaticState()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 5000) }
        val before = SystemClock.uptimeMillis()
        video.surfaceCreated(video.holder)
        assertEquals(before, SystemClock.uptimeMillis())
        // Idling 5 s of looper time covers the preparation delay, after which the player has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
    }
}
