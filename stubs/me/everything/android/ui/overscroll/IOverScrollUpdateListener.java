/** Stand-in for overscroll-decor's IOverScrollUpdateListener: told the state (IOverScrollState) and offset in pixels on each over-scroll step. */
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
