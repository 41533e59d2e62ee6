/*
 * Shows a full-screen sign-in reward dialog as an activity and drives its ad-backed actions.
 * onCreate parses the intent into a SignInDialogBean and a check-in count, then fills in the view.
 * When the count is 1 to 3 it shows a three-day check-in layout. Otherwise it shows the seven-day
 * layout with a double-reward ad. Banner, close and video ad workers load in parallel and set
 * flags that the button handlers read. Results come back as EventBus events handled on the main
 * thread, which update the ticker, toast, or show the close ad and finish.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Back is swallowed in onKeyDown, so the user can only leave through the more button, the close
 * button, or the close ad's own close callback.
 */
public class SignInDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Intent keys and ad position ids are resolved once, at class load, through StringLookup.
     */
    private static final String LOG_TAG = StringLookup.lookup("");
    public static final String CONFIG = StringLookup.lookup("");
    public static final String CONFIG_JSON_OBJECT = StringLookup.lookup("");
    public static final String CONFIG_STRING = StringLookup.lookup("");

    private Context activityContext;
    private RelativeLayout contentLayout;

    private TickerView ticker;
    private ImageView headImage;
    private SignInDialogBean signInBean;
    private SceneAdPath adPath;

    /**
     * Load flags set by the ad listeners. The button handlers only call show() when the matching
     * flag is true and the worker is still non-null.
     */
    private boolean doubleAdLoaded;
    private boolean videoAdLoaded;
    private boolean hasCloseAd;
    private TextView doubleButton;
    private TextView videoAdButton;
    private LinearLayout adLayout;
    private AdWorker bannerAdWorker;
    private AdWorker videoAdWorker;
    private AdWorker closeAdWorker;
    private AdWorker doubleAdWorker;

    /**
     * Countdown state shared between the timer thread, which decrements it, and the UI, where
     * onClick ignores the more button while it is above zero.
     */
    private Timer countdownTimer;
    private Handler handler;
    private int countdown = 0;

    private static final String DOUBLE_AD_POS = StringLookup.lookup("");
    private static final String BANNER_AD_POS = StringLookup.lookup("");
    private static final String CLOSE_AD_POS = StringLookup.lookup("");
    private static final String VIDEO_AD_POS = StringLookup.lookup("");

    private View animView;

    /**
     * Index 0 is a placeholder so that day i maps directly to pointIds[i]. Only indices 1 to 6 are
     * used as numbered text points; sign_point7 is handled separately as the gift image.
     */
    private int[] pointIds = new int[]{0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3,
            R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};

    private Button moreButton;

    /**
     * 三天签到小于等于3天签到返回的次数
     */
    private int signCount = 0;

    /**
     * 三天签到 视图 ID
     */
    private int[] countPointIds = new int[]{R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2};

    /**
     * Creates the banner worker at most once, places it in xmSceneAdContainer and starts loading.
     * It is shown as soon as it loads.
     */
    private void loadBannerAd() {
        if(bannerAdWorker != null) {
            return;
        }

        final AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer((ViewGroup) this.findViewById(R.id.xmSceneAdContainer));

        bannerAdWorker = new AdWorker(this, buildAdRequest(BANNER_AD_POS), params, new InteractionAdListener() {
            @Override
            public void onAdShowFailed() {
                // Every failure or close path passes VISIBLE to setAdLayoutVisible, which sets
                // adLayout to GONE.
                setAdLayoutVisible(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                setAdLayoutVisible(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String errMsg) {
                setAdLayoutVisible(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                // Re-checks the field because onDestroy nulls it, and a load callback can still
                // arrive after the activity is gone.
                if(bannerAdWorker != null) {
                    bannerAdWorker.show(SignInDialog.this);

                    //添加动画
                    openFlowAdAnimation();
                }
            }

            @Override
            public void onAdClicked() {
                reportClickStat(StringLookup.lookup(""));
            }

            @Override
            public void onAdShowed() {
            }
        });
        bannerAdWorker.reloadAd();
    }

    /**
     * The double-reward ad exists only outside the three-day phase, only once, and only when the
     * bean allows doubling. onCreate calls this after parseIntentData so that signInBean and
     * signCount are already set.
     */
    private void initDoubleAdWorker() {
        if(isInThreeCountPhase()) {
            return;
        }

        if(doubleAdWorker != null || signInBean == null || !signInBean.showDouble()) {
            return;
        }

        doubleAdWorker = new AdWorker(this, buildAdRequest(DOUBLE_AD_POS), null, new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                doubleAdLoaded = true;
                // Reveals the double button only once an ad is ready, so a click never finds an
                // unloaded ad on this path.
                updateDoubleButton(1);
            }

            @Override
            public void onRewardFinish() {
                // Hides the button so the reward cannot be claimed twice, and shows the base
                // activity's loading dialog. The controller's postDouble result arrives as
                // SignInDataEvent what 1 or 2, and handleEvent hides that dialog again.
                updateDoubleButton(0);
                ((BaseActivity) activityContext).showDialog();

                SignInDialogController.getIns(SignInDialog.this.activityContext).postDouble();//出发翻倍
            }
        });
        doubleAdWorker.reloadAd();
    }



    /**
     * Builds the three-day view. With signCount 3 it shows the success title, a close button and
     * the opened red-pack image. With 1 or 2 it shows a count message with a smaller text size.
     */
    private void showThreeCountView() {
        reportSignAction(StringLookup.lookup(""), "");
        View view = findViewById(R.id.sceneadsdk_signIn_3count);
        view.setVisibility(View.VISIBLE);
        headImage.setImageResource(signCount == 3 ? R.mipmap.sceneadsdk_signin_title_sign_success : R.mipmap.sceneadsdk_signin_title_sign);
        videoAdButton.setVisibility(View.VISIBLE);
        String signUnit = null;
        // Falls back to a fixed unit when no scene params exist or the configured unit is empty.
        if (AdCoreContext.getSceneParams() != null) {
            signUnit = AdCoreContext.getSceneParams().getRewardUnit();
        } else {
            signUnit = StringLookup.lookup("");
        }
        videoAdButton.setText(String.format(StringLookup.lookup(""), TextUtils.isEmpty(signUnit) ? StringLookup.lookup("") : signUnit));


        TextView signin = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
        if (signCount == 3) {
            signin.setText(Html.fromHtml(StringLookup.lookup("")));
            moreButton.setText(StringLookup.lookup(""));
            View closeBtn = findViewById(R.id.iv_dialog_close_btn);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(this);
        } else {
            String msg = String.format(StringLookup.lookup(""), signCount);
            signin.setTextSize(13);
            signin.setText(Html.fromHtml(msg));
        }
        // Lights each day whose number is not above signCount. For signCount 2, points 1 and 2
        // both get the signed icon; for signCount 1, only point 1 does.
        for(int i = 0; i < countPointIds.length; i++) {
            TextView pointView = (TextView) findViewById(countPointIds[i]);
            pointView.setText(String.valueOf(i + 1));
            // Color.parseColor throws IllegalArgumentException on a malformed color, so the try
            // keeps one bad value from aborting the loop.
            try {
                if (signCount >= (i + 1)) {
                    pointView.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    pointView.setTextColor(Color.parseColor(StringLookup.lookup("")));
                } else {
                    pointView.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    pointView.setTextColor(Color.parseColor(StringLookup.lookup("")));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        ImageView imgSignPoint = (ImageView) findViewById(R.id.iv_sign_3day_point3);
        imgSignPoint.setBackgroundResource(signCount == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);
        // Pulses the third-day reward between 0.9x and 1.2x around its centre. Each direction
        // takes 300 ms, and the animation repeats forever in reverse.
        ScaleAnimation animaition = new ScaleAnimation(0.9f, 1.2f,
                0.9f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animaition.setDuration(300); //unit is milliseconds。
        animaition.setRepeatCount(Animation.INFINITE); // -1 is infinite。
        animaition.setRepeatMode(Animation.REVERSE);
        imgSignPoint.setAnimation(animaition);
    }

    /**
     * 上报三天签到动作
     */
    private void reportSignAction(String action, String extra) {
        // Reports nothing outside counts 1 to 3, so seven-day users never send three-day actions.
        // The count, action and extra are packed into one JSON object and handed to LaunchHelper
        // as a formatted launch payload.
        if (signCount > 0 && signCount <= 3) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.lookup(""), signCount);
                jsonObject.put(StringLookup.lookup(""), action);
                jsonObject.put(StringLookup.lookup(""), extra);
                LaunchHelper.handleLaunchPayload(this, String.format(StringLookup.lookup(""), jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Slides animView vertically from one parent height above to one parent height below over 1200
     * ms. fillAfter keeps it at the end position instead of snapping back.
     */
    private void playTranslateAnimation() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 1);
        anim.setDuration(1200);
        anim.setFillAfter(true);
        animView.startAnimation(anim);
    }

    /**
     * 签到是否为三天签到阶段
     */
    private boolean isInThreeCountPhase() {
        // This is the single test that gates the double ad, the double button, the double-result
        // event and the three-day view. A parse failure leaves signCount at 0, which selects the
        // normal seven-day flow.
        return signCount > 0 && signCount <= 3;
    }


    /**
     * Loads the three-day video ad once. Its reward triggers the claim request, whose answer
     * arrives as SignInJddDataEvent in showJddAward.
     */
    private void loadVideoAd() {
        if(videoAdWorker != null) {
            return;
        }

        videoAdWorker = new AdWorker(this, buildAdRequest(VIDEO_AD_POS), null, new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
            }

            @Override
            public void onRewardFinish() {
                // Posts the button change to the UI thread, because view changes must happen on
                // the main thread whatever thread delivers this callback.
                runOnUiThread(() -> {
                    hideVideoButton();
                });
                //请求发放领取
                SignInDialogController.getIns(SignInDialog.this.activityContext).postJddSignInThreeTimesAward();
            }

            private void hideVideoButton() {
                videoAdButton.setVisibility(View.GONE);
            }
        });
        videoAdWorker.reloadAd();
    }


    /**
     * Any non-zero argument shows the double button and zero hides it. Calls made in the three-day
     * phase are ignored, so that layout never shows the button.
     */
    private void updateDoubleButton(int visible) {
        if (isInThreeCountPhase()) {
            return;
        }
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.lookup(""));
    }


    /**
     * Reads reward, source and title from signInBean, so it must only be called once the bean has
     * been parsed.
     */
    private void reportClickStat(String action) {
        final HashMap map = new HashMap<>();
        map.put(StringLookup.lookup(""), action);
        map.put(StringLookup.lookup(""), String.valueOf(signInBean.getReward()));
        map.put(StringLookup.lookup(""), signInBean.getCoinFrom());
        map.put(StringLookup.lookup(""), signInBean.getFromTitle());
        AdStatisticsManager.getInstance(this).reportMapEvent(StringLookup.lookup(""), map);
    }

    /**
     * A null bean means the intent carried no usable config, so the activity closes instead of
     * rendering. onCreate still goes on to the ad loaders after this returns.
     */
    private void bindData() {
        if (signInBean == null) {
            finish();
            return;
        }

        String rewardString = String.valueOf(signInBean.getReward());
        // The format pattern is assembled around the reward's digit count and applied to 0, giving
        // the ticker a starting text tied to the reward's length. The second setText then moves it
        // to the real reward.
        String initialString = String.format(StringLookup.lookup("") + rewardString.length() + StringLookup.lookup(""), 0);
        ticker.setText(initialString, false);
        ticker.setText(rewardString);

        //不设置显示动态的单位
        TextView winningUnitText = findViewById(R.id.general_winning_unit1);
        // Uses the bean's unit when present; otherwise ReplaceTextUtils rewrites the text already
        // in the layout.
        if(signInBean.getRewardUnit() != null){
            winningUnitText.setText(signInBean.getRewardUnit());
        } else {
            ReplaceTextUtils.replaceInView(winningUnitText);
        }
        if (isInThreeCountPhase()) {
            showThreeCountView();
        } else { // 普通展示
            showNormalSignView();
        }
        playTranslateAnimation();

        // Reports a single event keyed by the window name, only when the bean supplies one.
        if(!TextUtils.isEmpty(signInBean.getWindowName())){
            AdStatisticsManager.getInstance(getApplicationContext())
                    .reportSingleEvent(signInBean.getWindowName());
        }
    }

    /**
     * 上报启智星相关统计
     * @param adFunction
     */
    private void reportQzxStat(String adFunction) {
        // Adds one fixed entry, plus a second entry only for one particular adFunction. Any
        // exception, including a JSON error, is swallowed so statistics never disturb the dialog.
        try {
            final JSONObject json = new JSONObject();
            json.put(StringLookup.lookup(""), StringLookup.lookup(""));
            if (adFunction.equals(StringLookup.lookup(""))) {
                json.put(StringLookup.lookup(""), StringLookup.lookup(""));
            }
            QzxSignInDialogController.getIns(activityContext).requestQzxStatistics(adFunction, json);
        } catch (Exception e) {
            // nothing to do
        }
    }

    /**
     * Renders the seven-day view and starts the countdown that locks the more button. The day-7
     * case uses a different message and the opened-gift image.
     */
    private void showNormalSignView() {
        View view = findViewById(R.id.sceneadsdk_signIn);
        view.setVisibility(View.VISIBLE);

        // 设置鼓励语
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }

        TextView signin = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
        if (signInBean.getSignDay() != 7) {
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            // The spans below use fixed character offsets (2–3, 8–9, and from 11 for the rmb
            // text). They rely on the layout of the looked-up format string, so changing that
            // string means moving these offsets.
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, StringLookup.lookup(""), signInBean.getSignDay(), 7,
                    signInBean.getRmb() == null ? StringLookup.lookup("") : StringLookup.lookup("") + signInBean.getRmb() + StringLookup.lookup("")));
            spannableString.setSpan(firstSpan, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(secondSpan, 8, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if(signInBean.getRmb() != null) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.lookup(""))), 11, 11 + signInBean.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signin.setText(spannableString);
        } else {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, StringLookup.lookup(""), 7));
            spannableString.setSpan(span, 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            signin.setText(spannableString);
        }

        // Day i is lit when getSignDay() >= i. With sign day 4, points 1 to 4 are lit and 5 to 6
        // are not. Day 7 is the gift image below.
        for(int i = 1; i <= 6; i++) {
            TextView pointView = (TextView) findViewById(pointIds[i]);
            pointView.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                pointView.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                pointView.setTextColor(Color.parseColor(StringLookup.lookup("")));
            } else {
                pointView.setTextColor(Color.parseColor(StringLookup.lookup("")));
                pointView.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }

        final ImageView giftImage = (ImageView) findViewById(R.id.sign_point7);
        // A remote red-pack image, when given, replaces the built-in gift through the image loader
        // callback. Otherwise the gift shows as opened only on day 7.
        if(signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if(giftImage != null) {
                        giftImage.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if(signInBean.getSignDay() == 7) {
                giftImage.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                giftImage.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }
        }

        startCountdown();
    }

    /**
     * Hops to the UI thread because the banner listener may call this from another thread.
     */
    private void setAdLayoutVisible(final int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * A JSON string extra takes priority over a serialized bean. If neither is present, a toast is
     * shown and signInBean stays null.
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), SignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
        }
        // Falls back to an empty SceneAdPath so buildAdRequest always has a path to attach.
        final Parcelable obj = intent.getParcelableExtra(StringLookup.lookup(""));
        if(obj != null) {
            adPath = (SceneAdPath) obj;
        } else {
            adPath = new SceneAdPath();
        }

        // Any failure, whether a null bean or a non-numeric count, is swallowed and leaves
        // signCount at 0, which means the normal flow.
        try {
            signCount = Integer.valueOf(signInBean.getSign3WithCount());
        } catch(Exception ignored){
        }
    }

    /**
     * Sets countdown to 4 and runs the task at once, then every second. The button therefore shows
     * 3, 2 and 1, and at 0 it gets its final text and the timer is cancelled.
     */
    private void startCountdown() {
        countdown = 4;
        countdownTimer = new Timer();
        handler = new Handler();
        TimerTask countdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                --countdown;
                // The decrement happens on the Timer thread; the button text is posted to the
                // Handler created here on the calling UI thread.
                handler.post(() -> updateTicker());
            }

            private void updateTicker() {
                if(countdown <= 0) {
                    moreButton.setText(StringLookup.lookup(""));
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                } else {
                    moreButton.setText(countdown + StringLookup.lookup(""));
                }
            }
        };
        countdownTimer.schedule(countdownTimerTask, 0, 1000);
    }

    /**
     * Loads the close ad once and only records its readiness. It is shown from showCloseAdEvent,
     * and closing it finishes the activity.
     */
    private void loadCloseAd() {
        if(closeAdWorker != null) {
            return;
        }

        closeAdWorker = new AdWorker(this, buildAdRequest(CLOSE_AD_POS), null, new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                hasCloseAd = true;
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        closeAdWorker.reloadAd();
    }
    /**
     * Every ad request carries the same adPath, so parseIntentData must run before any worker is
     * built.
     */
    private SceneAdRequest buildAdRequest(String positionId) {
        final SceneAdRequest adRequest = new SceneAdRequest(positionId);
        adRequest.setAdPath(adPath);
        return adRequest;
    }

    @Override
    public void finish() {
        // The zero transitions remove the exit animation after the activity finishes.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent mrg) {
        if (mrg == null) {
            return;
        }
        switch (mrg.getWhat()) {
            case 1:
                if (isInThreeCountPhase()) { //领取成功 为三天  暂时不处理
                    return;
                }

                //仅仅适用于签到翻倍
                ((BaseActivity) activityContext).hideDialog();
                //签到翻倍
                ticker.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringLookup.lookup(""));
                break;
            case 2:
                ((BaseActivity) activityContext).hideDialog();
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // The more button has three outcomes. With signCount 3 it reports and launches before
        // closing; while the countdown runs it does nothing; otherwise it either closes or routes
        // through the controller's close-ad check.
        int id = view.getId();
        if (id == R.id.sceneAdSd_more_btn) {
            //签到 结束
            if (signCount == 3) {//3次签到完成
                reportSignAction(StringLookup.lookup(""), StringLookup.lookup(""));
                LaunchHelper.handleLaunchPayload(this, StringLookup.lookup(""));
                finish();
            } else if (countdown > 0) {
                return;
            } else {
                if (hasCloseAd) {
                    //签到
                    SignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }

                reportQzxStat(StringLookup.lookup(""));
                reportClickStat(StringLookup.lookup(""));
                //上报三天完签到动作
                reportSignAction(StringLookup.lookup(""), StringLookup.lookup(""));
            }
        } else if (id == R.id.sceneAdSd_double_btn) {
            //二倍领取奖励的单元
            reportClickStat(StringLookup.lookup(""));
            AdStatisticsManager.getInstance(this).reportKeyedEvent(signInBean.getFromTitle(),
                    StringLookup.lookup(""), "");
            // Both the flag and the worker are checked, because the flag is set in a callback and
            // onDestroy nulls the worker.
            if(doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        } else if (id == R.id.sceneAdSd_video_ad_btn) {
            reportClickStat(StringLookup.lookup(""));
            AdStatisticsManager.getInstance(this).reportKeyedEvent(signInBean.getFromTitle(),
                    StringLookup.lookup(""), "");
            if(videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.show(this);
            } else {
                //视频资源广告未准备好展示
                ToastUtils.showSingleToast(this, StringLookup.lookup(""));
            }
            // Reports the video action whether or not the ad was ready to show.
            reportSignAction(StringLookup.lookup(""), StringLookup.lookup(""));
        } else if (id == R.id.iv_dialog_close_btn) {
            //三天签到 关闭按钮
            if (hasCloseAd) {
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            reportSignAction(StringLookup.lookup(""), StringLookup.lookup(""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        doubleAdLoaded = false;
        hasCloseAd = false;
        activityContext = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        ticker = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        final Typeface typeFace = Typeface.createFromAsset(getAssets(), StringLookup.lookup(""));
        ticker.setTypeface(typeFace);
        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);

        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        EventBus.getDefault().register(this);

        parseIntentData();
        bindData();
        initDoubleAdWorker();

        loadBannerAd();
        loadCloseAd();
        loadVideoAd();
        reportQzxStat(StringLookup.lookup(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
            doubleAdWorker = null;
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroyAsync();
            videoAdWorker = null;
        }
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming BACK keeps the dialog open until a button or the close ad ends it.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 打开信息流广告动画视图
     */
    public void openFlowAdAnimation(){
        View view = findViewById(R.id.sceneAdSd_ad_bg);
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        view.startAnimation(animation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  showCloseAdEvent(SignInShowAdEvent data){
        if(data == null){
            return;
        }
        if(data.getWhat() == 1){//显示广告
            if(data.getData().getIsShow() == 1 && hasCloseAd){//显示
                if(closeAdWorker != null){
                    closeAdWorker.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                }else{
                    finish();
                }
            }else{
                //不显示就直接关闭
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent data) {
        if (data == null) {
            return;
        }
        switch (data.getWhat()) {
            case 2:
                SignInJddAwardBean dataBean = data.getData();
                if(dataBean == null) {//数据未null
                    ToastUtils.showSingleToast(this, StringLookup.lookup(""));
                    return;
                }
                int threeSignMoney = dataBean.getCoinCount();
                if (signCount == 3) {
                    ToastUtils.showSingleToast(this, String.format(StringLookup.lookup(""), threeSignMoney));
                } else {
                    ticker.setText(String.valueOf(signInBean.getReward() + threeSignMoney));
                }
                break;
            case 3:
                Toast.makeText(getApplicationContext(), StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
