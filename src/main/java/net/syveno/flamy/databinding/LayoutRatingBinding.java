/*
 * Keeps a RatingBar and MainViewModel's rating in step both ways. apply pushes the stored value
 * into the bar, and user changes are written back to the view model and reported to it.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.view.View;
import android.widget.RatingBar;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class LayoutRatingBinding extends BaseBinding {
    public final RatingBar rating;

    public LayoutRatingBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel);
        rating = find(R.id.rating);
    }

    @Override
    protected void apply() {
        MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        Float value = value(viewModel.getRating());
        // A missing rating shows as zero stars.
        RatingBarBindingAdapter.setRating(rating, value == null ? 0f : value);
        rating.setOnRatingBarChangeListener((bar, stars, fromUser) -> {
            // Changes made in code, including the setRating call above, are ignored, so they
            // neither write back nor trigger onRatingResult.
            if (!fromUser) return;
            // The observable is set before onRatingResult is called, so the result handler sees
            // the new star count.
            viewModel.getRating().set(stars);
            viewModel.onRatingResult();
        });
    }
}
