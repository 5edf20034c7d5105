/*
 * Binds the achievements screen to an AchievementsViewModel. The constructor looks up the views
 * once, and apply(), run by BaseBinding on each rebind, copies the model's observable values into
 * them. Each observable read is registered, so a change to it triggers another pass. apply() sets
 * the avatar, two progress texts, the loading indicator and two recycler lists.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.data.model.Patient;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.AchievementsViewModel;

public class AchievementsActivityBinding extends BaseBinding {
    public final AvatarView avatar;
    public final TextView totalProgress;
    public final TextView archivedProgress;
    public final RecyclerView badges;
    public final RecyclerView items;
    public final ProgressBar loading;
    /**
     * Last patient handed to the avatar, kept so that rebinds caused by other fields do not rebind
     * an unchanged patient.
     */
    private Patient patient;

    public AchievementsActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        avatar = find(R.id.avatar);
        totalProgress = find(R.id.total_progress);
        archivedProgress = find(R.id.archived_progress);
        badges = find(R.id.badges);
        items = find(R.id.items);
        loading = find(R.id.loading);
    }

    @Override
    protected void apply() {
        AchievementsViewModel viewModel = get(BR.viewModel);
        // Nothing is bound until the viewModel variable is set; setVariable then invalidates and
        // triggers a new pass.
        if (viewModel == null) return;
        Patient p = value(viewModel.getPatient());
        // Compared by reference, so only a different Patient object rebinds the avatar; the
        // assignment records it in the same step.
        if (p != patient) LottieBinding.bindPatient(avatar, patient = p);
        TextViewBindingAdapter.setText(totalProgress, value(viewModel.getTotalProgress()));
        TextViewBindingAdapter.setText(archivedProgress, value(viewModel.getArchivedProgress()));
        // value() yields false for a missing observable, so loading then stays hidden.
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        BindingRecyclerViewAdapters.setAdapter(badges, viewModel.getBadgeItemBinding(), viewModel.getBadges(), null, null, null);
        // Set only while the list has no layout manager, so later rebinds keep the existing one.
        if (items.getLayoutManager() == null) BindingRecyclerViewAdapters.setLayoutManager(items, viewModel.getSpanLookup());
        BindingRecyclerViewAdapters.setAdapter(items, ItemBinding.of(viewModel.getAdItemBinding()), viewModel.getItems(), null, null, null);
    }
}
