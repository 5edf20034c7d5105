/*
 * Binds a single news article: the image, loading indicator, title, date and HTML body are taken
 * from a NewsViewModel on each apply. The last image URL loaded is cached, so the image is
 * reloaded only when the URL text changes.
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
import net.syveno.flamy.vm.NewsViewModel;

public class NewsActivityBinding extends BaseBinding {
    public final ImageView image;
    public final ProgressBar loading;
    public final TextView title;
    public final TextView date;
    public final TextView text;
    /**
     * URL last passed to setImageUrl; compared by content with equals.
     */
    private String imageUrl;

    public NewsActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        image = find(R.id.image);
        loading = find(R.id.loading);
        title = find(R.id.title);
        date = find(R.id.date);
        text = find(R.id.text);
    }

    @Override
    protected void apply() {
        NewsViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        String url = value(viewModel.getImage());
        // A null URL is skipped and leaves the previous image in place; for example, going from a
        // URL to null keeps the old picture and its cached URL.
        if (url != null && !url.equals(imageUrl)) CustomBinding.setImageUrl(image, imageUrl = url);
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(title, value(viewModel.getTitle()));
        TextViewBindingAdapter.setText(date, value(viewModel.getDate()));
        CustomBinding.setHtmlString(text, value(viewModel.getText()), true);
    }
}
