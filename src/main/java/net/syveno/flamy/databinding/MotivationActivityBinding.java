/*
 * Binds the motivation card deck screen to a MotivationViewModel. The constructor resolves the
 * views and installs a swipe layout manager on the deck once, so apply only refreshes the adapter,
 * texts, visibility flags, button states and listeners. Title and description are string resource
 * ids that fall back to 0 when absent. The pro button triggers two view model callbacks in a fixed
 * order. Nothing is bound while no view model is set.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.layout.SwipeLayoutManager;
import net.syveno.flamy.vm.MotivationViewModel;

public class MotivationActivityBinding extends BaseBinding {
    public final View proBanner;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Button pro;
    public final RecyclerView swipeDeck;
    public final ProgressBar loading;
    public final Button writeTip;
    public final Button undo;
    public final Button reload;
    public final Button bookmarks;

    public MotivationActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        proBanner = find(R.id.pro_banner);
        titleText = find(R.id.title_text);
        descriptionText = find(R.id.description_text);
        pro = find(R.id.pro);
        swipeDeck = find(R.id.swipeDeck);
        loading = find(R.id.loading);
        writeTip = find(R.id.write_tip);
        undo = find(R.id.undo);
        reload = find(R.id.reload);
        bookmarks = find(R.id.bookmarks);
        // Set here rather than in apply, so the deck's layout manager is created once and not
        // replaced on every rebind.
        BindingRecyclerViewAdapters.setLayoutManager(swipeDeck, SwipeLayoutManager.getBindingFactory());
    }

    @Override
    protected void apply() {
        final MotivationViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // The banner shows when either flag is true; the second flag is read only when the first
        // is false.
        proBanner.setVisibility(value(viewModel.getProBanner()) || value(viewModel.getProRequired()) ? View.VISIBLE : View.GONE);
        Integer title = value(viewModel.getTitleText());
        // A null resource id becomes 0 for bindText, which takes a primitive int.
        CustomBinding.bindText(titleText, title == null ? 0 : title);
        Integer description = value(viewModel.getDescriptionText());
        CustomBinding.bindText(descriptionText, description == null ? 0 : description);
        // On each tap onProClick runs before onProBannerClick.
        pro.setOnClickListener(v -> {
            viewModel.onProClick();
            viewModel.onProBannerClick();
        });
        BindingRecyclerViewAdapters.setAdapter(swipeDeck, ItemBinding.of(viewModel.getItemBinding()), viewModel.getItems(), null, null, null);
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        writeTip.setVisibility(value(viewModel.getTipsPromoVisible()) ? View.VISIBLE : View.GONE);
        writeTip.setOnClickListener(v -> viewModel.openTipCreate());
        undo.setEnabled(value(viewModel.getUndoEnabled()));
        undo.setOnClickListener(v -> viewModel.undo());
        reload.setOnClickListener(v -> viewModel.reload());
        bookmarks.setOnClickListener(v -> viewModel.openBookmarks());
    }
}
