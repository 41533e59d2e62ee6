/*
 * Drives a scan screen. initView tags the source page, logs an event, observes the view model's
 * result stream, fills a RecyclerView with detect items, has the view model load ads into the
 * banner container, and starts two counter-rotating ring animations. updateProgress sets the
 * progress label and may auto-scroll the list. startEntryAnimation reveals the entry view and
 * schedules the detect ad 800 ms later. When the result stream delivers true, the progress view is
 * swapped for the result view.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.stepaward.base.utils.ext.ConditionUtils;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.obraren.step_obraren.StringLookup;

import unnamed.BackgroundExecutor;
import unnamed.SensorsTracker;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements DetectListAdapter.ItemActionListener {
    /**
     * Static flag: when it is set, the next back press skips the tracking call and clears the
     * flag.
     */
    public static boolean skipBackAd = false;
    private DetectListAdapter adapter;
    private SafeDetectViewModel viewModel;
    @Override
    protected void initView() {
        // sourcePage is a static field on ARouterShellActivity, which onBackPressed reads again
        // when it tracks the back press.
        ARouterShellActivity.sourcePage = StringLookup.lookup("");
        SensorsTracker.trackEvent(StringLookup.lookup(""));
        // The view model must exist before setupRecyclerView and loadAds run, because both read
        // it.
        viewModel = getViewModel(this, SafeDetectViewModel.class);
        // Observed with this fragment as the lifecycle owner; showResult acts only when the value
        // is true.
        viewModel.getResultLiveData().observe(this, this::showResult);
        setupRecyclerView();
        viewModel.loadAds(binding.bannerContainer);
        startRotationAnimations();
    }

    private void setupRecyclerView() {
        adapter = new DetectListAdapter(false, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 4 dp above and below each item gives 8 dp between neighbouring rows.
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        // The adapter keeps this new list; updateProgress later reads its size to find the last
        // index.
        adapter.setItems(viewModel.getDetectItems().getItems());
    }

    /**
     * Only true switches views; false leaves the progress view in place.
     */
    private void showResult(Boolean intAD) {
        if (intAD) {
            binding.progressView.setVisibility(View.GONE);
            binding.resultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetectDone() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Tracks the back press unless skipBackAd was set. In that case the flag is reset, so only one
     * press is skipped. Either way, the base class decides the return value.
     */
    @Override
    public boolean onBackPressed() {
        if (!skipBackAd) {
            SensorsTracker.trackPair(ARouterShellActivity.sourcePage, StringLookup.lookup(""));
        } else {
            skipBackAd = false;
        }
        return super.onBackPressed();
    }



    /**
     * Runs from the delayed post in startEntryAnimation.
     */
    private void showAd() {
        viewModel.showDetectAd();
    }

    @Override
    public void startEntryAnimation() {
        ARouterShellActivity.sourcePage = StringLookup.lookup("");
        SensorsTracker.trackEvent(StringLookup.lookup(""));
        // The Y offset goes from 1.0 to 0 of the view's own height, so the entry view slides up
        // from one full height below its place to its resting spot in 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        binding.entryView.setVisibility(View.VISIBLE);
        binding.introView.setVisibility(View.GONE);
        // Without a token the ad container is hidden, but the detect ad is still scheduled below.
        if (!ConditionUtils.hasToken()) {
            binding.adContainer.setVisibility(View.GONE);
        }
        binding.entryView.startAnimation(translateAnimation);
        // The delay of 800 ms is longer than the 500 ms slide, so showAd runs after the slide is
        // over.
        BackgroundExecutor.postDelayed(this::showAd, 800L);
    }

    @Override
    protected FragmentSafeDetectBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    @Override
    public void updateProgress(int progress, String name) {
        // The cast relies on the LinearLayoutManager set in setupRecyclerView. If it is null, the
        // method returns before any position is recorded or the label is updated.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        // The last fully visible position is recorded only on the first call where it isn't -1.
        // autoScroll then compares progress with it: if 2 was recorded, progress 3 scrolls to the
        // end.
        AutoScrollHelper.getInstance().setStartPosition(layoutManager.findLastCompletelyVisibleItemPosition())
                .autoScroll(progress, binding.recyclerView, adapter.getItems().size());
        binding.progressText.setText(name);
    }

    private void startRotationAnimations() {
        // The outer ring turns from 0 to 360 and the inner ring from 0 to -360. Each turn takes 1
        // s and repeats 9 more times, so the scan lasts 10 s. The linear speed makes the turns
        // join without easing.
        ObjectAnimator scanRotation = ObjectAnimator.ofFloat(binding.outerRing, StringLookup.lookup(""), 0f, 360f);
        ObjectAnimator moveAnimation2 = ObjectAnimator.ofFloat(binding.innerRing, StringLookup.lookup(""), 0f, -360f);

        scanRotation.setDuration(1000);
        moveAnimation2.setDuration(1000);
        scanRotation.setRepeatCount(9);
        moveAnimation2.setRepeatCount(9);
        scanRotation.setInterpolator(new LinearInterpolator());
        moveAnimation2.setInterpolator(new LinearInterpolator());
        scanRotation.setRepeatMode(ValueAnimator.RESTART);
        moveAnimation2.setRepeatMode(ValueAnimator.RESTART);
        scanRotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the outer animator has a listener. When it ends, it also stops the inner
                // animator, clears both rings and hides the scan layout.
                binding.outerRing.clearAnimation();
                scanRotation.cancel();
                scanRotation.removeAllListeners();
                moveAnimation2.cancel();
                moveAnimation2.removeAllListeners();
                binding.innerRing.clearAnimation();
                binding.scanLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scanRotation.start();
        moveAnimation2.start();
    }
}
