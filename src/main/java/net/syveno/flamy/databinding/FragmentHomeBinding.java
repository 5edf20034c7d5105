package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.MainViewModel;

public class FragmentHomeBinding extends BaseBinding {
    public final ProgressBar loading;
    public final TextView daysText;
    public final TextView hoursText;
    public final TextView minutesText;
    public final TextView secondsText;
    public final TextView infoText;
    public final TextView restartCountdownText;
    public final TextView motivationText;
    public final View slowDown;
    public final Button minusCigarette;
    public final TextView cigarettesToday;
    public final Button plusCigarette;
    public final TextView earnedText;
    public final TextView savedCigarettesText;
    public final TextView lifeGainedText;
    public final Button share;
    public final Button upgrade;
    public final RecyclerView badges;
    public final RecyclerView methods;
    public final RecyclerView savings;
    public final RecyclerView challenges;
    public final Button createChallenge;
    public final Button future;
    private LayoutManagers.LayoutManagerFactory savingsLayout;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        loading = find(R.id.loading);
        daysText = find(R.id.days_text);
        hoursText = find(R.id.hours_text);
        minutesText = find(R.id.minutes_text);
        secondsText = find(R.id.seconds_text);
        infoText = find(R.id.info_text);
        restartCountdownText = find(R.id.restart_countdown_text);
        motivationText = find(R.id.motivation_text);
        slowDown = find(R.id.slow_down);
        minusCigarette = find(R.id.minus_cigarette);
        cigarettesToday = find(R.id.cigarettes_today);
        plusCigarette = find(R.id.plus_cigarette);
        earnedText = find(R.id.earned_text);
        savedCigarettesText = find(R.id.saved_cigarettes_text);
        lifeGainedText = find(R.id.life_gained_text);
        share = find(R.id.share);
        upgrade = find(R.id.upgrade);
        badges = find(R.id.badges);
        methods = find(R.id.methods);
        savings = find(R.id.savings);
        challenges = find(R.id.challenges);
        createChallenge = find(R.id.create_challenge);
        future = find(R.id.future);
    }

    @Override
    protected void apply() {
        final MainViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        loading.setVisibility(value(viewModel.getLoading()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(daysText, value(viewModel.getDaysText()));
        TextViewBindingAdapter.setText(hoursText, value(viewModel.getHoursText()));
        TextViewBindingAdapter.setText(minutesText, value(viewModel.getMinutesText()));
        TextViewBindingAdapter.setText(secondsText, value(viewModel.getSecondsText()));
        TextViewBindingAdapter.setText(infoText, value(viewModel.getInfoText()));
        TextViewBindingAdapter.setText(restartCountdownText, value(viewModel.getRestartCountdownText()));
        restartCountdownText.setVisibility(value(viewModel.getShowRestart()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(motivationText, value(viewModel.getMotivationText()));
        slowDown.setVisibility(value(viewModel.getShowSlowDown()) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(cigarettesToday, value(viewModel.getCigarettesToday()) + " / " + value(viewModel.getMaxCigarettesToday()));
        minusCigarette.setOnClickListener(v -> viewModel.onMinusCigarette());
        plusCigarette.setOnClickListener(v -> viewModel.onPlusCigarette());
        TextViewBindingAdapter.setText(earnedText, value(viewModel.getEarnedText()));
        TextViewBindingAdapter.setText(savedCigarettesText, value(viewModel.getSavedCigarettesText()));
        TextViewBindingAdapter.setText(lifeGainedText, value(viewModel.getLifeGainedText()));
        lifeGainedText.setOnClickListener(v -> viewModel.showLifetimeInfo());
        share.setOnClickListener(v -> viewModel.showShareDialog());
        upgrade.setVisibility(value(viewModel.getShowUpgrade()) ? View.VISIBLE : View.GONE);
        upgrade.setOnClickListener(v -> viewModel.openGetPro());
        BindingRecyclerViewAdapters.setAdapter(badges, viewModel.getBadgeItemBinding(), viewModel.getBadges(), null, null, null);
        methods.setVisibility(value(viewModel.getHasMethods()) ? View.VISIBLE : View.GONE);
        BindingRecyclerViewAdapters.setAdapter(methods, viewModel.getMethodItemBinding(), viewModel.getMethods(), null, null, null);
        LayoutManagers.LayoutManagerFactory layout = value(viewModel.getLayoutManager());
        if (layout != null && layout != savingsLayout) BindingRecyclerViewAdapters.setLayoutManager(savings, savingsLayout = layout);
        BindingRecyclerViewAdapters.setAdapter(savings, ItemBinding.of(viewModel.getItemViewTypes()), viewModel.getSavingsAdapter(), null, null, null);
        BindingRecyclerViewAdapters.setAdapter(challenges, viewModel.getChallengeItemBinding(), viewModel.getChallenges(), null, null, null);
        createChallenge.setOnClickListener(v -> viewModel.onCreateChallenge());
        future.setOnClickListener(v -> viewModel.openFuture());
    }
}
