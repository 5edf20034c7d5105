/*
 * Binds the words game screen. Apply shows the model's current word in the word view. The pattern
 * lock view is found by id and kept as a public field, with nothing bound to it here.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import standin.patternlock.PatternLockView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.WordsGameViewModel;

public class WordsGameActivityBinding extends BaseBinding {
    public final TextView word;
    public final PatternLockView patternLockView;

    public WordsGameActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        word = find(R.id.word);
        patternLockView = find(R.id.pattern_lock_view);
    }

    @Override
    protected void apply() {
        WordsGameViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Each apply pass rewrites the word from the model; nothing flows back from the view.
        TextViewBindingAdapter.setText(word, value(viewModel.getWord()));
    }
}
