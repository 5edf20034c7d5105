/*
 * Binds the future screen to a FutureViewModel: level icon, time text, progress bar, share button,
 * and a ViewPager whose pages come from the view model's items, titled by each item's getTitle.
 * Page selections are reported to whichever view model is set at the moment the page is selected.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.FutureViewModel;

public class FutureActivityBinding extends BaseBinding {
    public final ImageView levelIcon;
    public final TextView timeText;
    public final Button share;
    public final ProgressBar progress;
    public final ViewPager pager;

    public FutureActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        levelIcon = find(R.id.level_icon);
        timeText = find(R.id.time_text);
        share = find(R.id.share);
        progress = find(R.id.progress);
        pager = find(R.id.pager);
        // Registered once here rather than in apply, so it is never added twice. It reads the
        // viewModel variable at call time instead of capturing one, so a replaced view model
        // receives later selections.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FutureViewModel viewModel = get(BR.viewModel);
                if (viewModel != null) viewModel.onPageSelected(position);
            }
        });
    }

    @Override
    protected void apply() {
        final FutureViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Integer icon = value(viewModel.getLevelIcon());
        // A null icon leaves the previous image in place.
        if (icon != null) CustomBinding.setImageResource(levelIcon, icon);
        TextViewBindingAdapter.setText(timeText, value(viewModel.getTimeText()));
        Integer percent = value(viewModel.getProgress());
        // A missing progress value shows as 0.
        progress.setProgress(percent == null ? 0 : percent);
        share.setOnClickListener(v -> viewModel.share());
        // The title lambda gives the pager each page's title straight from its item.
        BindingCollectionAdapters.setAdapter(pager, ItemBinding.of(viewModel.getItemBinding()), viewModel.getItems(), null, (position, item) -> item.getTitle());
    }
}
