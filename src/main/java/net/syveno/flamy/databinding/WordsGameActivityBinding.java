package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import standin.patternlock.PatternLockView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;

public class WordsGameActivityBinding extends BaseBinding {
    public final PatternLockView patternLockView;

    public WordsGameActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        patternLockView = find(R.id.pattern_lock_view);
    }

    @Override
    protected void apply() {
    }
}
