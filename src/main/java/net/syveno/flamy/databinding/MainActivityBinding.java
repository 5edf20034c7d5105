package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.FrameLayout;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.ui.view.AdvanceDrawerLayout;
import net.syveno.flamy.vm.MainViewModel;

public class MainActivityBinding extends BaseBinding {
    public final AdvanceDrawerLayout drawerLayout;
    public final FrameLayout mainContainer;
    public final NavigationView navigation;
    private MainViewModel drawerViewModel;

    public MainActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        drawerLayout = (AdvanceDrawerLayout) root;
        mainContainer = find(R.id.main_container);
        navigation = find(R.id.navigation);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null || viewModel == drawerViewModel) return;
        drawerViewModel = viewModel;
        CustomBinding.bindDrawer(navigation, viewModel);
        navigation.setNavigationItemSelectedListener(viewModel);
    }
}
