/*
 * Drives the setup pager screen. Apply installs the pages adapter, moves the pager to the model's
 * page index, shows or hides the loading bar and sets both button labels from string resource ids.
 * A page change listener, registered once in the constructor, reports swipes back to the model
 * through onPageSelected. The prev and next buttons call goPrev and goNext.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.SetupViewModel;

public class SetupActivityBinding extends BaseBinding {
    public final ViewPager pager;
    public final ProgressBar loading;
    public final Button prev;
    public final Button next;

    public SetupActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        pager = find(R.id.pager);
        loading = find(R.id.loading);
        prev = find(R.id.prev);
        next = find(R.id.next);
        // Registered here rather than in apply so repeated passes do not stack listeners. It looks
        // up the model at each swipe, so a model bound later still hears it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SetupViewModel viewModel = get(BR.viewModel);
                if (viewModel != null) viewModel.onPageSelected(position);
            }
        });
    }

    @Override
    protected void apply() {
        final SetupViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        BindingCollectionAdapters.setAdapter(pager, ItemBinding.of(viewModel.getPageItemBinding()), viewModel.getPages(), null, null);
        Integer page = value(viewModel.getPageIndex());
        // Jumps only when the index differs from the current page and lies below the page count;
        // for example, index 3 with three pages is ignored.
        if (page != null && page != pager.getCurrentItem() && page < viewModel.getPages().size()) pager.setCurrentItem(page);
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        Integer prevText = value(viewModel.getLoginButtonText());
        // A missing label id becomes 0 before it reaches bindText.
        CustomBinding.bindText(prev, prevText == null ? 0 : prevText);
        Integer nextText = value(viewModel.getStartButtonText());
        CustomBinding.bindText(next, nextText == null ? 0 : nextText);
        prev.setOnClickListener(v -> viewModel.goPrev());
        next.setOnClickListener(v -> viewModel.goNext());
    }
}
