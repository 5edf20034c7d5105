/*
 * Binds the tip creation screen. The tip text is kept in step with the model's text field in both
 * directions. While the model reports sending, the progress bar shows and the send button is
 * disabled, and a click on send calls the model's send. The drag-dismiss frame is only looked up
 * here, with nothing bound to it.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.TipCreateViewModel;

public class TipCreateActivityBinding extends BaseBinding {
    public final ElasticDragDismissFrameLayout dragFrameLayout;
    public final EditText tip;
    public final ProgressBar sending;
    public final Button send;

    public TipCreateActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        dragFrameLayout = find(R.id.dragFrameLayout);
        tip = find(R.id.tip);
        sending = find(R.id.sending);
        send = find(R.id.send);
    }

    @Override
    protected void apply() {
        final TipCreateViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        TextViewBindingAdapter.setText(tip, value(viewModel.getText()));
        TextViewBindingAdapter.setTextWatcher(tip, null, null, null, () -> viewModel.getText().set(tip.getText().toString()));
        // One read of the sending flag drives both views, so the spinner and the button agree
        // within a pass.
        boolean busy = value(viewModel.getSending());
        sending.setVisibility(busy ? View.VISIBLE : View.GONE);
        send.setEnabled(!busy);
        send.setOnClickListener(v -> viewModel.send());
    }
}
