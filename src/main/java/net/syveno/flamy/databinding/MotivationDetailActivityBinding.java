/*
 * Binds the motivation detail screen to a MotivationDetailViewModel. Back and bookmark clicks go
 * to the view model, and the bookmark icon is tinted with the view model's colour. The text,
 * details and affiliate fields are rendered through CustomBinding.setHtmlString. Nothing is bound
 * while no view model is set.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.MotivationDetailViewModel;

public class MotivationDetailActivityBinding extends BaseBinding {
    public final ImageView back;
    public final TextView categories;
    public final ImageView bookmark;
    public final ProgressBar loading;
    public final TextView text;
    public final TextView details;
    public final TextView affiliate;
    public final TextView affiliateHint;

    public MotivationDetailActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        back = find(R.id.back);
        categories = find(R.id.categories);
        bookmark = find(R.id.bookmark);
        loading = find(R.id.loading);
        text = find(R.id.text);
        details = find(R.id.details);
        affiliate = find(R.id.affiliate);
        affiliateHint = find(R.id.affiliate_hint);
    }

    @Override
    protected void apply() {
        final MotivationDetailViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        back.setOnClickListener(v -> viewModel.goBack());
        TextViewBindingAdapter.setText(categories, value(viewModel.getCategories()));
        CustomBinding.tint(bookmark, value(viewModel.getBookmarkColor()));
        bookmark.setOnClickListener(v -> viewModel.toggleBookmark());
        loading.setVisibility(value(viewModel.isLoading()) ? View.VISIBLE : View.GONE);
        CustomBinding.setHtmlString(text, value(viewModel.getText()), true);
        CustomBinding.setHtmlString(details, value(viewModel.getDetails()), true);
        // Boolean.TRUE.equals treats a null flag as false instead of throwing on unboxing.
        boolean showAffiliate = Boolean.TRUE.equals(value(viewModel.getEnabledAffiliate()));
        affiliate.setVisibility(showAffiliate ? View.VISIBLE : View.GONE);
        // The affiliate text is set even while its view is hidden, so it is already filled when
        // the flag turns true.
        CustomBinding.setHtmlString(affiliate, value(viewModel.getAffiliate()), true);
        // The hint needs both flags to be true, so it can appear only together with the affiliate
        // text and never on its own.
        affiliateHint.setVisibility(showAffiliate && Boolean.TRUE.equals(value(viewModel.getShowAffiliateHint())) ? View.VISIBLE : View.GONE);
    }
}
