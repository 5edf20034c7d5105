/** Stand-in for overscroll-decor's OverScrollBounceEffectDecoratorBase: a drag past either end moves the view with resistance; on release it bounces back. */
package me.everything.android.ui.overscroll;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public abstract class OverScrollBounceEffectDecoratorBase implements IOverScrollDecor, View.OnTouchListener, IOverScrollState {
    private final IOverScrollDecoratorAdapter adapter;
    private final boolean horizontal;
    private IOverScrollUpdateListener updateListener;
    private ValueAnimator bounceBack;
    private float lastPos = Float.NaN, offset;
    private int state = STATE_IDLE;

    protected OverScrollBounceEffectDecoratorBase(IOverScrollDecoratorAdapter adapter, boolean horizontal) {
        this.adapter = adapter;
        this.horizontal = horizontal;
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float pos = horizontal ? event.getX() : event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastPos = Float.NaN;
            if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) return false;
            // A fixed 300 ms linear return, plainer than the library's decelerating bounce-back.
            bounceBack = ValueAnimator.ofFloat(offset, 0f).setDuration(300L);
            bounceBack.addUpdateListener(a -> move((Float) a.getAnimatedValue(), a.getAnimatedFraction() < 1f ? STATE_BOUNCE_BACK : STATE_IDLE));
            bounceBack.start();
            return true;
        }
        float delta = Float.isNaN(lastPos) || action != MotionEvent.ACTION_MOVE ? 0f : pos - lastPos;
        lastPos = pos;
        if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
            if (delta > 0 && adapter.isInAbsoluteStart()) state = STATE_DRAG_START_SIDE;
            else if (delta < 0 && adapter.isInAbsoluteEnd()) state = STATE_DRAG_END_SIDE;
            else return false;
            if (bounceBack != null) bounceBack.cancel();
        }
        // The view moves a third of the finger's travel both ways, while the library follows more
        // closely when dragging back.
        float next = offset + delta / 3f;
        if (state == STATE_DRAG_START_SIDE ? next <= 0 : next >= 0) {
            move(0f, STATE_IDLE);
            return false;
        }
        move(next, state);
        return true;
    }

    private void move(float offset, int state) {
        this.offset = offset;
        this.state = state;
        if (horizontal) adapter.getView().setTranslationX(offset);
        else adapter.getView().setTranslationY(offset);
        if (updateListener != null) updateListener.onOverScrollUpdate(this, state, offset);
    }
}
