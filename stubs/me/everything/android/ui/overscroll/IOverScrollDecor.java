/** Stand-in for everythingme's overscroll-decor IOverScrollDecor (served only for androidx): an over-scroll effect attached to a view. */
package me.everything.android.ui.overscroll;

public interface IOverScrollDecor {
    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
