package net.syveno.flamy.ui.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView

class CustomScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    private var mGestureDetector: GestureDetector = GestureDetector(context, YScrollDetector())

    var parentPager : ViewPager? = null
    var touchY = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asks the parent not to steal touch events, so a parent ViewPager does not take vertical
        // drags while attached.
        requestDisallowInterceptTouchEvent(true)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Both must be true to intercept: the detector's onScroll is true for a mainly vertical drag.
        // The detector sees every event, the down too, whatever the scroll view answers.
        return super.onInterceptTouchEvent(ev) and mGestureDetector.onTouchEvent(ev)
    }

    inner class YScrollDetector : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            Log.d("_escape", "distance:$distanceY");
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
