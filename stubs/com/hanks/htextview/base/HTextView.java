/** Stand-in for hanks' HTextView (JCenter, not served): a TextView that fades each new text in, then tells its AnimationListener. */
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {
    private AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void animateText(CharSequence text) {
        setText(text);
        setAlpha(0f);
        animate().alpha(1f).setDuration(1500L).withEndAction(() -> {
            if (animationListener != null) animationListener.onAnimationEnd(this);
        }).start();
    }
}
