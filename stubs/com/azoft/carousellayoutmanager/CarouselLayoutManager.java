/** Stand-in for azoft's carousel layout manager (JCenter, not served): a LinearLayoutManager that hands each child its offset from the centre to a PostLayoutListener. */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private PostLayoutListener postLayoutListener;

    /**
     * circleLayout is ignored in this stub, so the list never wraps around; in azoft's manager
     * true makes the carousel endless.
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** Offset of a child from the centre in item sizes: 0 centred, 1 one item further on. */
    private void transformChildren() {
        if (postLayoutListener == null) return;
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            ItemTransformation t = postLayoutListener.transformChild(child, size == 0 ? 0 : (childCenter - center) / size, getOrientation());
            child.setScaleX(t.mScaleX);
            child.setScaleY(t.mScaleY);
            child.setTranslationX(t.mTranslationX);
            child.setTranslationY(t.mTranslationY);
        }
    }

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
