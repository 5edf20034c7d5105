/*
 * Fills the header shown after quitting: a days/hours/minutes/seconds counter, three summary lines
 * and two action buttons. apply reads each text from MainViewModel through value and wraps the
 * three summaries in string resources. Clicks on the life-gained line, the future button and the
 * share button go to view model methods. The header is hidden unless showQuitted is true, but the
 * texts are written either way.
 */
package net.syveno.flamy.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutHeaderQuitBinding extends BaseBinding {
    public final TextView days;
    public final TextView hours;
    public final TextView minutes;
    public final TextView seconds;
    public final TextView earned;
    public final TextView savedCigarettes;
    public final TextView lifeGained;
    public final Button future;
    public final Button share;

    public LayoutHeaderQuitBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        days = find(R.id.days);
        hours = find(R.id.hours);
        minutes = find(R.id.minutes);
        seconds = find(R.id.seconds);
        earned = find(R.id.earned);
        savedCigarettes = find(R.id.saved_cigarettes);
        lifeGained = find(R.id.life_gained);
        future = find(R.id.future);
        share = find(R.id.share);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The context is taken from the root view to look up the three format strings below.
        Context context = getRoot().getContext();
        getRoot().setVisibility(value(viewModel.getShowQuitted()) ? View.VISIBLE : View.GONE);
        days.setText(value(viewModel.getDaysText()));
        hours.setText(value(viewModel.getHoursText()));
        minutes.setText(value(viewModel.getMinutesText()));
        seconds.setText(value(viewModel.getSecondsText()));
        // Each summary value is the only format argument of its string. If a resource were "%1$s
        // saved" and the text were "12.50", the line would read "12.50 saved".
        earned.setText(context.getString(R.string.label_money_saved, value(viewModel.getEarnedText())));
        savedCigarettes.setText(context.getString(R.string.label_cigarettes_saved, value(viewModel.getSavedCigarettesText())));
        lifeGained.setText(context.getString(R.string.label_life_gained, value(viewModel.getLifeGainedText())));
        // The life-gained line is the only clickable text. It opens the lifetime info.
        lifeGained.setOnClickListener(v -> viewModel.showLifetimeInfo());
        future.setOnClickListener(v -> viewModel.openFuture());
        share.setOnClickListener(v -> viewModel.showShareDialog());
    }
}
