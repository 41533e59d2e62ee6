/*
 * Shows a full-screen reward page that displays a coin amount, counts down a remaining time and
 * loads a banner ad. Callers start it through open, which puts the coin, the time in milliseconds
 * and an ad path into the intent. onCreate reads these back, starts the countdown when the time is
 * positive, and then calls loadAd. The ad listener hides the ad container when the ad fails, fails
 * to show or closes, and onDestroy releases the ad worker and cancels the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JddFirstDialog extends BaseActivity implements View.OnClickListener {

    private static final String sceneTag = StringLookup.decode("");
    private static final String sceneId = StringLookup.decode("");

    /**
     * Ad path taken from the launching intent, or an empty SceneAdPath when that extra is absent;
     * it feeds both the ad request and the launch parameters sent by the more button.
     */
    private SceneAdPath adPath;
    private LinearLayout adContainer;
    private TickerView tickerView;
    private TextView tipView;
    /**
     * Kept so onDestroy can cancel it; it stays null when no countdown was started because the
     * time was not positive.
     */
    private CountDownTimer countDownTimer;
    private long userTime;
    private long endTime;
    private AdWorker adWorker;
    public static final String USER_GET_COIN = StringLookup.decode("");
    public static final String USER_TIME = StringLookup.decode("");

    // 传入 0 时隐藏广告容器，其他值则显示
    private void setAdContainerVisibility(final int visibility) {
        // Goes through runOnUiThread so the view change happens on the main thread, whichever
        // thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every caller in this class passes 0, which equals View.VISIBLE, so in practice
                // the container ends up GONE.
                adContainer.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadAd() {
        // The null check means the ad is created and requested at most once for each activity
        // instance.
        if (adWorker == null) {
            // 创建 Banner 容器参数
            AdWorkerParams adSize = new AdWorkerParams();
            // The banner is rendered into a view looked up by a different id from adContainer, the
            // layout whose visibility the callbacks change.
            adSize.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            // 创建 AdWorker 对象
            adWorker = new AdWorker(this, new SceneAdRequest(sceneId, adPath), adSize, new InteractionAdListener() {


                @Override
                public void onAdFailed(String errorMessage) {
                    errorMessage = StringLookup.decode("") + errorMessage;
                    setAdContainerVisibility(0);
                }


                @Override
                public void onAdShowFailed() {
                    setAdContainerVisibility(0);
                }

                @Override
                public void onAdLoaded() {
                    // Showing waits for this load callback, so show is never called before the ad
                    // has loaded.
                    if (adWorker != null) {
                        adWorker.show(JddFirstDialog.this);
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClosed() {
                    setAdContainerVisibility(0);
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {

                }
            });
            // 拉取广告
            adWorker.reloadAd();
        }

    }

    private void startCountDown(long time) {
        endTime = SystemClock.elapsedRealtime() + time;
        // Ticks every 1000 ms for the given duration; onFinish is empty, so the last text stays on
        // screen when time runs out.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 剩余时间拆分为时、分、秒
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                // Hours are not wrapped at 24, but minutes and seconds wrap at 60. For 3,725,000
                // ms left this gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds.
                long minute = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) % 60;
                long second = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) % 60;
                String formatString = StringLookup.decode("");
                // A fixed locale keeps the number formatting the same whatever the device locale
                // is.
                String format = String.format(Locale.CHINA, formatString, hours, minute, second);
                tipView.setText(format);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    public static void open(Context context, int coin, long userTime, SceneAdPath sceneAdPath) {
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, coin);
        intent.putExtra(USER_TIME, userTime);
        intent.putExtra(StringLookup.decode(""), sceneAdPath);
        // NEW_TASK lets this activity be started from a context that is not an activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close button only finishes the page. The more button builds a JSON launch request,
        // nests the ad path's entrance and source in a second object, and passes it to
        // openLaunchPage; a JSONException is only printed.
        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
                JSONObject paramData = new JSONObject();
                paramData.put(StringLookup.decode(""), adPath.getActivityEntrance());
                paramData.put(StringLookup.decode(""), adPath.getActivitySource());
                jsonObject.put(StringLookup.decode(""), paramData);
                AdCoreContext.openLaunchPage(this, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after either branch, so every click is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdd_first_dialog);
        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        tipView = findViewById(R.id.sceneadsdk_show_tip);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.decode(""));
        tickerView.setTypeface(typeface);
        TextView tiitle = findViewById(R.id.general_winning_unit1);
        ReplaceTextUtils.replaceInView(tiitle);

        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            int coin = intent.getIntExtra(USER_GET_COIN, 0);
            tickerView.setText(String.valueOf(coin));
            // A missing or zero time extra gives 0, so no countdown starts.
            userTime = intent.getLongExtra(USER_TIME, 0);
            if (userTime > 0) {
                startCountDown(userTime);
            }
            // adPath has to be set here before loadAd runs, because loadAd builds its
            // SceneAdRequest from it.
            Parcelable parcelableExtra = intent.getParcelableExtra(StringLookup.decode(""));
            if (parcelableExtra != null) {
                adPath = (SceneAdPath) parcelableExtra;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            finish();
        }
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the worker stops further ad work, and cancelling the timer stops onTick from
        // writing to tipView after the page is gone.
        if (adWorker != null) {
            adWorker.destroyAsync();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
