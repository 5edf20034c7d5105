/*
 * Binds the main menu: five buttons each open a section through the view model, and the
 * exit-method button is shown only while the view model's visible flag is true.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.FlamyViewModel;

public class FlamyFragmentBinding extends BaseBinding {
    public final Button motivation;
    public final Button escape;
    public final Button games;
    public final Button help;
    public final Button exitMethod;

    public FlamyFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        motivation = find(R.id.motivation);
        escape = find(R.id.escape);
        games = find(R.id.games);
        help = find(R.id.help);
        exitMethod = find(R.id.exit_method);
    }

    @Override
    protected void apply() {
        final FlamyViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The flag decides only the exit-method button; the other four buttons get no visibility
        // rule here.
        exitMethod.setVisibility(value(viewModel.getVisible()) ? View.VISIBLE : View.GONE);
        // This is a method reference, so openMotivation receives the clicked view, unlike the
        // other four actions, which take no argument.
        motivation.setOnClickListener(viewModel::openMotivation);
        escape.setOnClickListener(v -> viewModel.openEscape());
        games.setOnClickListener(v -> viewModel.openGames());
        help.setOnClickListener(v -> viewModel.openHelp());
        exitMethod.setOnClickListener(v -> viewModel.openExitMethod());
    }
}
