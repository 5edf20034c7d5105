/** Stand-in for HTextView's AnimationListener (JCenter, not served): told when a text animation ends. */
package com.hanks.htextview.base;

public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
