/*
 * Moves and resizes a view in a CoordinatorLayout as an AppBarLayout collapses. It slides the view
 * from its own first-seen position and size to those of the view named by the collapsedTarget
 * attribute. The constructor reads that id and throws when it is missing. The first
 * onDependentViewChanged call captures both rectangles, and every later call places the child
 * between them in proportion to how far the app bar has scrolled.
 */
package net.syveno.flamy.ui.behavior

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

import net.syveno.flamy.R

class CollapsingImageBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>() {

    private var collapsedTargetId: Int = 0
    /**
     * Both rects are filled once, on the first dependency change, and are not recomputed after
     * later layout changes.
     */
    private var initialRect: Rect? = null
    private var targetRect: Rect? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsingImageBehavior)
            collapsedTargetId = typedArray.getResourceId(R.styleable.CollapsingImageBehavior_collapsedTarget, 0)
            typedArray.recycle()
        }
        if (collapsedTargetId == 0) {
            throw IllegalStateException("collapsedTarget attribute not specified on view for behavior")
        }
    }

    private fun initRects(parent: CoordinatorLayout, child: View) {
        if (initialRect != null) {
            return
        }

        initialRect = Rect(child.x.toInt(), child.y.toInt(), child.width, child.height)
        targetRect = Rect()
        val view = parent.findViewById<View>(collapsedTargetId) ?: throw IllegalStateException("target view not found")
        var v: View = view
        targetRect!!.width += view.width
        targetRect!!.height += view.height
        // sum up the target's offsets up to the coordinator layout
        while (v !== parent) {
            targetRect!!.x += v.x.toInt()
            targetRect!!.y += v.y.toInt()
            v = v.parent as View
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        initRects(parent, child)
        val header = dependency as AppBarLayout
        val offset = -header.y
        val range = header.totalScrollRange
        // factor is the collapsed fraction, from 0 when expanded to 1 when fully collapsed; with
        // totalScrollRange 200 and header.y -50 it is 0.25, so an initial x of 100 with a target x
        // of 20 gives 100 + (-80 * 0.25) = 80.
        val factor = offset / range
        val initial = initialRect!!
        val target = targetRect!!
        val x = initial.x + ((target.x - initial.x) * factor).toInt()
        val y = initial.y + ((target.y - initial.y) * factor).toInt()
        val width = initial.width + ((target.width - initial.width) * factor).toInt()
        val height = initial.height + ((target.height - initial.height) * factor).toInt()
        with(child.layoutParams as CoordinatorLayout.LayoutParams) {
            this.width = width
            this.height = height
            child.layoutParams = this
        }
        with(child) {
            this.x = x.toFloat()
            this.y = y.toFloat()
        }
        // Returning true tells the CoordinatorLayout that the child's size or position changed.
        return true
    }

    /**
     * Holds the top-left corner plus width and height, not right and bottom edges, so the
     * interpolation above works on sizes directly.
     */
    data class Rect(
        var x: Int = 0,
        var y: Int = 0,
        var width: Int = 0,
        var height: Int = 0
    )
}
