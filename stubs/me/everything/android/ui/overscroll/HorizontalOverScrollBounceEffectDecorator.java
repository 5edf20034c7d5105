/** Stand-in for overscroll-decor's HorizontalOverScrollBounceEffectDecorator: bounce effect along x. */
package me.everything.android.ui.overscroll;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class HorizontalOverScrollBounceEffectDecorator extends OverScrollBounceEffectDecoratorBase {
    public HorizontalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter viewAdapter) {
        super(viewAdapter, true);
    }
}
