/** Stand-in for ncorti's SlideToActView (served only for androidx): a track whose thumb, slid to the end, completes; slid back to the start, resets; a touch beside the thumb, or on a locked one, is left to the parent. */
package com.ncorti.slidetoact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideToActView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideCompleteListener onSlideCompleteListener;
    private OnSlideResetListener onSlideResetListener;
    private float position, downX, downPosition;
    private boolean completed, locked;

    public SlideToActView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        onSlideCompleteListener = listener;
    }

    public void setOnSlideResetListener(OnSlideResetListener listener) {
        onSlideResetListener = listener;
    }

    /** Shows the thumb at the end or at the start without telling the listeners. */
    public void setCompleted(boolean completed, boolean withAnimation) {
        // withAnimation is ignored here, while the library animates the thumb when it is true.
        this.completed = completed;
        position = completed ? 1f : 0f;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Without a height from the layout, the track is 72 dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(72 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float travel = Math.max(1f, getWidth() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (locked || Math.abs(event.getX() - getHeight() / 2f - position * travel) > getHeight() / 2f) return false;
                downX = event.getX();
                downPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                position = Math.max(0f, Math.min(1f, downPosition + (event.getX() - downX) / travel));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean end = position > 0.9f;
                position = end ? 1f : 0f;
                if (end != completed) {
                    completed = end;
                    if (end && onSlideCompleteListener != null) onSlideCompleteListener.onSlideComplete(this);
                    if (!end && onSlideResetListener != null) onSlideResetListener.onSlideReset(this);
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints only the track and thumb, without the text and icons the library draws.
        float h = getHeight(), r = h / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(completed ? Color.rgb(76, 175, 80) : Color.DKGRAY);
        canvas.drawCircle(r + position * (getWidth() - h), r, r * 0.8f, paint);
    }

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideToActView view);
    }

    public interface OnSlideResetListener {
        void onSlideReset(SlideToActView view);
    }
}
