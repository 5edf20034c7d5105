/*
 * Shows the snake game's time text and move count from a GameSnakeViewModel, refreshed on each
 * apply, and hides the time when the timer is off.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.GameSnakeViewModel;

public class GameSnakeActivityBinding extends BaseBinding {
    public final TextView timeText;
    public final TextView movesCount;

    public GameSnakeActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        timeText = find(R.id.time_text);
        movesCount = find(R.id.moves_count);
    }

    @Override
    protected void apply() {
        GameSnakeViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        TextViewBindingAdapter.setText(timeText, value(viewModel.getTimeText()));
        // INVISIBLE rather than GONE keeps the timer's space in the layout, so nearby views do not
        // shift when the timer is turned off.
        timeText.setVisibility(value(viewModel.getTimerEnabled()) ? View.VISIBLE : View.INVISIBLE);
        // The move count is turned into text with String.valueOf before it is set.
        TextViewBindingAdapter.setText(movesCount, String.valueOf(value(viewModel.getMovesCount())));
    }
}
