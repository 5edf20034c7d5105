/*
 * Row with no binding variables; apply is empty, so the layout is shown exactly as inflated.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemAnalyseBinding extends BaseBinding {

    public ItemAnalyseBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void apply() {
    }
}
