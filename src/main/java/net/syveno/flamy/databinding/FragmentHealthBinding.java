/*
 * Binds the health screen to a HealthViewModel: each apply refreshes the avatar, the percent and
 * progress texts, the future button's click target and the items list. The patient last handed to
 * the avatar is kept between applies, so the avatar is rebound only when the view model exposes a
 * different patient object.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Patient;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.HealthViewModel;

public class FragmentHealthBinding extends BaseBinding {
    public final AvatarView avatar;
    public final TextView percentText;
    public final TextView progressText;
    public final Button openFuture;
    public final RecyclerView items;
    /**
     * Patient last passed to LottieBinding.bindPatient; it is compared by reference, not with
     * equals.
     */
    private Patient patient;

    public FragmentHealthBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        avatar = find(R.id.avatar);
        percentText = find(R.id.percent_text);
        progressText = find(R.id.progress_text);
        openFuture = find(R.id.open_future);
        items = find(R.id.items);
    }

    @Override
    protected void apply() {
        final HealthViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Patient p = value(viewModel.getPatient());
        // Assigns the cache inside the call so the two stay in step. If the same patient object
        // comes back on the next apply, the avatar is left alone instead of being bound again.
        if (p != patient) LottieBinding.bindPatient(avatar, patient = p);
        TextViewBindingAdapter.setText(percentText, value(viewModel.getPercentText()));
        TextViewBindingAdapter.setText(progressText, value(viewModel.getProgressText()));
        openFuture.setOnClickListener(v -> viewModel.openFutureActivity());
        // ItemBinding.of wraps whatever the view model returns into an ItemBinding on every apply.
        BindingRecyclerViewAdapters.setAdapter(items, ItemBinding.of(viewModel.getItemBinding()), viewModel.getItems(), null, null, null);
    }
}
