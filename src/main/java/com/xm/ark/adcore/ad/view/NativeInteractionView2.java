package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.core.AdWorkerParams;

import java.util.Random;

/**
 * A native interstitial: the ad laid out with its close button, which counts down before it
 * closes the ad; with the error click rate a press on the close button may count as a click on
 * the ad instead.
 */
public class NativeInteractionView2 extends FrameLayout {

    private final int adStyle;
    private final AdWorkerParams params;
    private final NativeAd<?> nativeAd;
    private final InteractionAdListener listener;
    private int errorClickRate;
    private int totalCountdownTime;
    private CountDownTimer countDownTimer;

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd,
                                  InteractionAdListener listener) {
        super(context);
        this.adStyle = adStyle;
        this.params = params;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    /** Lets a loader wrap the render (for example in an SDK's own container). */
    protected IInteractionAdRender wrapRender(IInteractionAdRender render) {
        return render;
    }

    /** The percentage of presses on the close button that go to the ad instead. */
    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    /** Seconds before the close button closes the ad. */
    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    public void render() {
        InteractionRender render = new InteractionRender(getContext(), this);
        render.setAdStyle(adStyle);
        IInteractionAdRender shownRender = wrapRender(render);
        if (params != null) {
            shownRender.setDisplayMarquee(params.isDisPlayMarquee());
        }
        addView(shownRender.getAdContainer());
        shownRender.setNativeDate(nativeAd);
        View closeView = render.getCloseBtn();
        closeView.setOnClickListener(v -> onClosePressed(render));
        startCountdown(render);
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    private void onClosePressed(InteractionRender render) {
        if (countDownTimer != null) {
            return;
        }
        if (errorClickRate > 0 && new Random().nextInt(100) < errorClickRate) {
            render.getClickView().performClick();
            return;
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    private void startCountdown(InteractionRender render) {
        if (totalCountdownTime <= 0) {
            return;
        }
        TextView button = render.getBtnTV();
        CharSequence buttonText = button.getText();
        countDownTimer = new CountDownTimer(totalCountdownTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(buttonText + " (" + (millisUntilFinished / 1000 + 1) + ")");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                button.setText(buttonText);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** The default native style, without a banner render: the ad's image goes into the banner view. */
    private static class InteractionRender extends NativeAdLayFactory.DefaultFeedRender implements IInteractionAdRender {

        InteractionRender(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected void initBannerRender() {
        }
    }
}
