/** Stand-in for overscroll-decor's ScrollViewOverScrollDecorAdapter: a ScrollView is at an end when it cannot scroll further that way. */
package me.everything.android.ui.overscroll.adapters;

import android.widget.ScrollView;
import android.view.View;

public class ScrollViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final ScrollView view;

    public ScrollViewOverScrollDecorAdapter(ScrollView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !view.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
