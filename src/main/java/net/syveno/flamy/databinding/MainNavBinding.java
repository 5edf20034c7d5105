/*
 * Connects the navigation drawer to MainViewModel. apply does its setup once for each distinct
 * view model: it binds the drawer through CustomBinding and makes the view model the item-selected
 * listener.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.NavigationView;
import android.view.View;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.MainViewModel;

public class MainNavBinding extends BaseBinding {
    public final NavigationView navView;
    private MainViewModel drawerViewModel;

    public MainNavBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        navView = find(R.id.nav_view);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        // A null or already bound model returns early, so repeated applies do not bind the drawer
        // twice, and setting null leaves the last model attached.
        if (viewModel == null || viewModel == drawerViewModel) return;
        drawerViewModel = viewModel;
        CustomBinding.bindDrawer(navView, viewModel);
        // MainViewModel itself serves as NavigationView's item-selected listener.
        navView.setNavigationItemSelectedListener(viewModel);
    }
}
