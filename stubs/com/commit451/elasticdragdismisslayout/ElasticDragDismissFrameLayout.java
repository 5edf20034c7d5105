/** Stand-in for Commit451's ElasticDragDismissFrameLayout: a FrameLayout dragged vertically with resistance; past the dismiss distance its listeners hear a dismiss. */
package com.commit451.elasticdragdismisslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ElasticDragDismissFrameLayout extends FrameLayout {
    private static final float ELASTICITY = 0.5f;
    private final List<ElasticDragDismissCallback> callbacks = new ArrayList<>();
    private final float dismissDistance = 112 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downY, rawOffset;
    private boolean dragging;

    public ElasticDragDismissFrameLayout(Context context) {
        this(context, null);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(ElasticDragDismissCallback listener) {
        callbacks.add(listener);
    }

    /**
     * Drags come from raw touches this layout intercepts, whereas the library's layout follows the
     * nested scrolling of a scrolling child such as a RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(rawOffset) >= dismissDistance) {
                    for (ElasticDragDismissCallback c : new ArrayList<>(callbacks)) c.onDragDismissed();
                } else {
                    animate().translationY(0f).setDuration(200L).start();
                    drag(0f);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the layout by the elastic part of the drag and reports it; offsets are signed, down is positive. */
    private void drag(float dy) {
        rawOffset = dy;
        float elastic = dy * ELASTICITY;
        if (dy != 0f) setTranslationY(elastic);
        for (ElasticDragDismissCallback c : new ArrayList<>(callbacks)) {
            c.onDrag(elastic / dismissDistance, elastic, Math.min(1f, Math.abs(dy) / dismissDistance), dy);
        }
    }
}
