/*
 * Binds the main screen, whose root is the drawer layout, and forwards the view model to a nested
 * MainNavBinding for the navigation drawer. apply passes the view model on only when it changes,
 * then calls executeBindingsOn for the nested binding.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.ui.view.AdvanceDrawerLayout;
import net.syveno.flamy.vm.MainViewModel;

public class MainActivityBinding extends BaseBinding {
    public final AdvanceDrawerLayout drawerLayout;
    public final FrameLayout mainContainer;
    public final MainNavBinding navView;
    private MainViewModel navViewModel;

    public MainActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        // The cast requires the layout root to be an AdvanceDrawerLayout.
        drawerLayout = (AdvanceDrawerLayout) root;
        mainContainer = find(R.id.main_container);
        navView = new MainNavBinding(component, find(R.id.nav_view));
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        // Remembering the last forwarded model avoids setting the nav variable again on every
        // apply. A null model is forwarded too.
        if (viewModel != navViewModel) navView.setVariable(BR.viewModel, navViewModel = viewModel);
        // This runs on every apply, whether or not the model changed.
        executeBindingsOn(navView);
    }
}
