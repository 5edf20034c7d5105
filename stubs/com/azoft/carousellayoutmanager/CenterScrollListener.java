/** Stand-in for azoft's CenterScrollListener: when scrolling stops, scrolls the child nearest the centre into the centre. */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) return;
        boolean horizontal = ((CarouselLayoutManager) recyclerView.getLayoutManager()).getOrientation() == CarouselLayoutManager.HORIZONTAL;
        float center = (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) / 2f;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float offset = (horizontal ? child.getLeft() + child.getRight() : child.getTop() + child.getBottom()) / 2f - center;
            if (Math.abs(offset) < Math.abs(best)) best = offset;
        }
        if (best != Float.MAX_VALUE && Math.round(best) != 0) {
            if (horizontal) recyclerView.smoothScrollBy(Math.round(best), 0);
            else recyclerView.smoothScrollBy(0, Math.round(best));
        }
    }
}
