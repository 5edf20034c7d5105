/*
 * Binds the avatar editor to an AvatarViewModel. The view pager shows the categories, with page
 * titles taken from their string resources, and the six avatar parts are passed to LottieBinding.
 * The save button is disabled while saving and calls save() when clicked.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.AvatarViewModel;

public class AvatarActivityBinding extends BaseBinding {
    public final Toolbar toolbar;
    public final FrameLayout avatarContainer;
    public final AvatarView avatar;
    public final TabLayout tabs;
    public final ViewPager viewPager;
    public final Button save;

    public AvatarActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        toolbar = find(R.id.toolbar);
        avatarContainer = find(R.id.avatar_container);
        avatar = find(R.id.avatar);
        tabs = find(R.id.tabs);
        viewPager = find(R.id.viewPager);
        save = find(R.id.save);
    }

    @Override
    protected void apply() {
        final AvatarViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Page titles come from each category's getTitle resource id, resolved through the root
        // view's context.
        BindingCollectionAdapters.setAdapter(viewPager, viewModel.getCategoryBinding(), viewModel.getCategories(), null,
                (position, item) -> getRoot().getContext().getString(item.getTitle()));
        // Passes the observables themselves, not their values; observe() registers each one, so a
        // change to any avatar part runs apply() again.
        LottieBinding.bindFace(avatar, observe(viewModel.getFace()));
        LottieBinding.bindBody(avatar, observe(viewModel.getBody()));
        LottieBinding.bindHairs(avatar, observe(viewModel.getHairs()));
        LottieBinding.bindBeard(avatar, observe(viewModel.getBeard()));
        LottieBinding.bindMouth(avatar, observe(viewModel.getMouth()));
        LottieBinding.bindAccessory(avatar, observe(viewModel.getAccessory()));
        // value() yields false for a missing observable, so the button stays enabled when
        // getSaving returns null.
        save.setEnabled(!value(viewModel.getSaving()));
        save.setOnClickListener(v -> viewModel.save());
    }
}
