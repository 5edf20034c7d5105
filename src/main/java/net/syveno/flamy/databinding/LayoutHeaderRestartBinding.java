/*
 * Builds the restart header: a days count with its label, money saved, a motivation line, a
 * horizontal icon strip, a countdown and a restart button. apply first sets what depends only on
 * MainViewModel: header visibility, countdown text and visibility, and the restart click that
 * opens method selection. It then unwraps a HeaderRestart from the view model and, if there is
 * one, fills the rest from it. Each optional part has its own boolean flag in the header.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.HeaderRestart;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutHeaderRestartBinding extends BaseBinding {
    public final TextView days;
    public final TextView daysLabel;
    public final TextView moneySaved;
    public final TextView motivation;
    public final RecyclerView icons;
    public final TextView countdown;
    public final Button restart;

    public LayoutHeaderRestartBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        days = find(R.id.days);
        daysLabel = find(R.id.days_label);
        moneySaved = find(R.id.money_saved);
        motivation = find(R.id.motivation);
        icons = find(R.id.icons);
        countdown = find(R.id.countdown);
        restart = find(R.id.restart);
        // The horizontal, non-reversed manager is set once here, before apply attaches any
        // adapter.
        BindingRecyclerViewAdapters.setLayoutManager(icons, LayoutManagers.linear(RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        getRoot().setVisibility(value(viewModel.getShowRestart()) ? View.VISIBLE : View.GONE);
        countdown.setText(value(viewModel.getRestartCountdownText()));
        countdown.setVisibility(value(viewModel.getShowRestartInfo()) ? View.VISIBLE : View.GONE);
        restart.setOnClickListener(v -> viewModel.openSelectMethod());
        HeaderRestart header = value(viewModel.getHeader());
        // Without a header, the days, money, motivation and icon views keep their earlier
        // contents, while the button and countdown are still updated.
        if (header == null) return;
        days.setText(value(header.getDaysText()));
        daysLabel.setText(value(header.getDaysLabel()));
        moneySaved.setText(getRoot().getContext().getString(R.string.label_money_saved, value(header.getMoneySavedText())));
        // Boolean.TRUE.equals treats a null flag as false, hiding the view instead of unboxing
        // null.
        moneySaved.setVisibility(Boolean.TRUE.equals(value(header.getHasMoney())) ? View.VISIBLE : View.GONE);
        motivation.setText(value(header.getMotivationText()));
        motivation.setVisibility(Boolean.TRUE.equals(value(header.getHasMotivation())) ? View.VISIBLE : View.GONE);
        icons.setVisibility(Boolean.TRUE.equals(value(header.getHasIcons())) ? View.VISIBLE : View.GONE);
        // The adapter is attached even when the icons view is hidden, so the list is already
        // filled if hasIcons becomes true.
        BindingRecyclerViewAdapters.setAdapter(icons, header.getIconItemBinding(), header.getIcons(), null, null, null);
    }
}
