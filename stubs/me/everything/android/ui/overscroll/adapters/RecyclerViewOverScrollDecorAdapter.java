/** Stand-in for overscroll-decor's RecyclerViewOverScrollDecorAdapter: a RecyclerView is at an end when it cannot scroll further that way. */
package me.everything.android.ui.overscroll.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final RecyclerView view;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !(horizontal() ? view.canScrollHorizontally(-1) : view.canScrollVertically(-1));
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !(horizontal() ? view.canScrollHorizontally(1) : view.canScrollVertically(1));
    }

    /**
     * Read on each call, and vertical without a manager, whereas the library fixes orientation at
     * construction.
     */
    private boolean horizontal() {
        return view.getLayoutManager() != null && view.getLayoutManager().canScrollHorizontally();
    }
}
