package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;

public class TipCreateActivityBinding extends BaseBinding {
    public final ElasticDragDismissFrameLayout dragFrameLayout;

    public TipCreateActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        dragFrameLayout = find(R.id.dragFrameLayout);
    }

    @Override
    protected void apply() {
    }
}
