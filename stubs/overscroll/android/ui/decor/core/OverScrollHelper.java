/** Stand-in for the private renamed copy of overscroll-decor's helper: hands a ScrollView to OverScrollDecoratorHelper. */
package overscroll.android.ui.decor.core;

import android.widget.ScrollView;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class OverScrollHelper {
    public static IOverScrollDecor setUpOverScroll(ScrollView scrollView) {
        return OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }
}
