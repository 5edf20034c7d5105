/** Stand-in for com.android.databinding:viewbinding (not served): the interface ViewDataBinding implements. */
package android.viewbinding;

public interface ViewBinding {
    android.view.View getRoot();
}
