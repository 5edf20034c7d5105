/*
 * Two-way binding for the craving entry form. Apply pushes the date text, craving strength, smoked
 * flag, smoke count text and three chip lists from the view model into the views. The listeners
 * then write user changes back or call view model actions. The smoked switch controls whether the
 * smoke-count row, with its decrement and increment buttons, is shown. The three chip lists share
 * one helper that installs a layout manager once and then binds the items.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import com.warkiz.tickseekbar.TickSeekBar;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.TickSeekBarBinding;
import net.syveno.flamy.vm.CravingViewModel;
import net.syveno.flamy.vm.item.ChipItem;

public class CravingCreateActivityBinding extends BaseBinding {
    public final TextView dateText;
    public final Button setNow;
    public final TickSeekBar craving;
    public final Switch smoked;
    public final View smokeCount;
    public final Button decrement;
    public final TextView timeText;
    public final Button increment;
    public final RecyclerView feelings;
    public final RecyclerView doings;
    public final RecyclerView who;
    public final CheckBox saveLocation;
    public final Button save;

    public CravingCreateActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        dateText = find(R.id.date_text);
        setNow = find(R.id.set_now);
        craving = find(R.id.craving);
        smoked = find(R.id.smoked);
        smokeCount = find(R.id.smoke_count);
        decrement = find(R.id.decrement);
        timeText = find(R.id.time_text);
        increment = find(R.id.increment);
        feelings = find(R.id.feelings);
        doings = find(R.id.doings);
        who = find(R.id.who);
        saveLocation = find(R.id.save_location);
        save = find(R.id.save);
    }

    @Override
    protected void apply() {
        final CravingViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        TextViewBindingAdapter.setText(dateText, value(viewModel.getDateText()));
        dateText.setOnClickListener(v -> viewModel.showDatePicker());
        setNow.setOnClickListener(v -> viewModel.setNow());
        Integer strength = value(viewModel.getCraving());
        // A null strength is shown as 0 on the seek bar.
        TickSeekBarBinding.setValue(craving, strength == null ? 0 : strength);
        // The callback reads the bar's current value back into the craving field.
        TickSeekBarBinding.setListener(craving, null, () -> viewModel.getCraving().set(TickSeekBarBinding.getValue(craving)));
        // A null smoked flag counts as not smoked, which also hides the smoke-count row.
        boolean isSmoked = Boolean.TRUE.equals(value(viewModel.getSmoked()));
        smoked.setChecked(isSmoked);
        smoked.setOnCheckedChangeListener((button, checked) -> viewModel.getSmoked().set(checked));
        smokeCount.setVisibility(isSmoked ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(timeText, value(viewModel.getTimeText()));
        // These buttons only ask the view model to change the count; the shown text comes from
        // getTimeText.
        decrement.setOnClickListener(v -> viewModel.decrementSmokeCount());
        increment.setOnClickListener(v -> viewModel.incrementSmokeCount());
        chips(feelings, viewModel.getFeelingsLayout(), viewModel.getFeelingsBinding(), viewModel.getFeelings());
        chips(doings, viewModel.getDoingsLayout(), viewModel.getDoingsBinding(), viewModel.getDoings());
        chips(who, viewModel.getWhoLayout(), viewModel.getWhoBinding(), viewModel.getWho());
        // The location checkbox only reports changes to the view model; apply never sets its
        // checked state.
        saveLocation.setOnCheckedChangeListener((button, checked) -> viewModel.onLocationPermission(checked));
        save.setOnClickListener(v -> viewModel.save());
    }

    /**
     * Binds one chip list. The view model's layout manager is installed only while the view has
     * none, so repeated applies keep the first one; the items are rebound on every call.
     */
    private static void chips(RecyclerView view, LayoutManagers.LayoutManagerFactory layout, ItemBinding<ChipItem> binding, java.util.List<ChipItem> items) {
        if (view.getLayoutManager() == null) BindingRecyclerViewAdapters.setLayoutManager(view, layout);
        BindingRecyclerViewAdapters.setAdapter(view, binding, items, null, null, null);
    }
}
