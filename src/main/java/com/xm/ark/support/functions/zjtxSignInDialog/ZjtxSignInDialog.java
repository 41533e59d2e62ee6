/*
 * Shows a sign-in reward dialog as an activity and runs the ads attached to it. The sign-in data
 * comes from the launching intent and drives the reward ticker, the title image, the day text and
 * seven day points. Three ad workers are then loaded: a rewarded ad behind the double button, a
 * feed ad in a container and an ad shown on close. A countdown gates the more button. The results
 * of the reward-double request and of the close-ad check arrive back as EventBus events, which the
 * activity registers for in onCreate and unregisters from in onDestroy.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * @Description: 提现签到弹窗
 */
public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {


    /**
     * Starts hidden or visible as the layout defines it, then is changed only through
     * setDoubleButtonVisibility once the rewarded ad has loaded or its reward has been granted.
     */
    private TextView doubleButton;

    private static final String unusedAdKey = StringLookup.lookup("");

    /**
     * 激励广告key
     */
    private static final String doubleAdKey = StringLookup.lookup("");

    /**
     * 信息流广告key
     */
    private static final String bannerAdKey = StringLookup.lookup("");

    /**
     * 优先级广告key
     */
    private static final String closeAdKey = StringLookup.lookup("");

    /**
     * 广告路径
     */
    private SceneAdPath adPath;

    /**
     * 页面元素
     */
    private RelativeLayout dialogContent;
    private ImageView headImage;
    private TextView rewardTextView;
    private TickerView rewardTicker;
    private LinearLayout adContainerLayout;
    /**
     * Stays null when the intent carries neither config extra; bindSignInData then finishes the
     * activity.
     */
    private ZjtxSignInDialogBean signInData;
    /**
     * Index 0 is a placeholder so that index i is the view for day i; the loop in bindSignInData
     * reads indexes 1 to 6, and day 7 is looked up by id on its own.
     */
    private final int[] signPointIds = new int[]{
            0,
            R.id.sign_point1,
            R.id.sign_point2,
            R.id.sign_point3,
            R.id.sign_point4,
            R.id.sign_point5,
            R.id.sign_point6,
            R.id.sign_point7};

    private Button moreButton;
    /**
     * Runs on a background thread; it is cancelled from the UI runnable when the count reaches
     * zero, and again in onDestroy.
     */
    private Timer countdownTimer;
    private View winningAnimView;
    /**
     * Created in startCountdown on the thread that calls it, which is the main thread when reached
     * from onCreate, so runnables posted to it can touch views.
     */
    private Handler uiHandler;
    /**
     * Decremented once per timer tick; the more button acts only once this is zero or below.
     */
    private int countdownSeconds = 4;

    /**
     * Set to this in onCreate; used to reach the controllers and cast to BaseActivity to show and
     * hide its loading dialog.
     */
    private Context context;

    /**
     * 封装SDK对象
     */
    private AdWorker doubleAdWorker;
    /**
     * Set true only by the rewarded ad's onAdLoaded; onClick shows the ad only when this is true.
     */
    private boolean doubleAdReady;
    private AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;
    /**
     * Set true only by the close ad's onAdLoaded; it decides whether tapping more asks the
     * controller about the close ad or just finishes.
     */
    private boolean closeAdReady;

    /**
     * 配置参数Intent key
     */
    public final static String CONFIG = StringLookup.lookup("");
    /**
     * Public so that code launching this activity can put the config extras under the same keys
     * that readIntentData reads.
     */
    public final static String TYPE = StringLookup.lookup("");
    public final static String CONFIG_JSON_OBJECT = StringLookup.lookup("");
    public final static String CONFIG_STRING = StringLookup.lookup("");
    /**
     * Reads the sign-in config from the intent, trying the JSON string extra first and the
     * serialized bean second, then reads the ad path.
     */
    private void readIntentData() {

        Intent intent = getIntent();
        //优先使用json字符串
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            String jsonString = intent.getStringExtra(CONFIG_STRING);
            // Parsed with fastjson into the bean; if both extras are present, the serialized one
            // is ignored.
            signInData = JSON.parseObject(jsonString, ZjtxSignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInData = (ZjtxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            // Only a toast is shown here; signInData is left null and the finish happens later in
            // bindSignInData.
            ToastUtils.makeText(this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
        }

        // Falls back to an empty SceneAdPath so that buildAdRequest always has a path to attach.
        Parcelable adPathParcelable = intent.getParcelableExtra(StringLookup.lookup(""));
        if (adPathParcelable != null) {
            adPath = (SceneAdPath) adPathParcelable;
        } else {
            adPath = new SceneAdPath();
        }
    }

    /**
     * 绑定页面数据
     *
     */
    private void bindSignInData() {
        // Guard for the case where readIntentData found no config.
        if (signInData == null) {
            finish();
            return;
        }
        // The text length is used below, so a reward of 150 gives a starting value three
        // characters wide.
        String rewardText = String.valueOf(signInData.getReward());
        //默认“0”
        rewardTicker.setText(String.format(StringLookup.lookup("") + rewardText.length() + StringLookup.lookup(""), 0), false);
        //动画将默认值变为实际中奖金额
        rewardTicker.setText(rewardText);

        TextView tvUnit = findViewById(R.id.general_winning_unit1);
        // Uses the bean's unit when present; otherwise the view's own text is passed through
        // ReplaceTextUtils.
        if (signInData.getRewardUnit() != null) {
            tvUnit.setText(signInData.getRewardUnit());
        } else {
            ReplaceTextUtils.replaceInView(tvUnit);
        }

        // The success title is used when the bean allows the double reward; the plain sign-in
        // title is used otherwise.
        if (signInData.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        // For days other than 7, a progress line is built and coloured by fixed character offsets:
        // 2 to 3 and 8 to 9, and from 10 over the length of the rmb text. For example, an rmb text
        // of four characters spans offsets 10 to 14. These offsets depend on the layout of the
        // formatted string, so changing that format means moving them. When rmb is null, a
        // fallback text is formatted in and the third span is skipped.
        if (signInData.getSignDay() != 7) {
            TextView signInTxt = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            SpannableString oldString = new SpannableString(String.format(StringLookup.lookup(""), signInData.getSignDay(), 7, signInData.getRmb() == null ? StringLookup.lookup("") : signInData.getRmb()));
            oldString.setSpan(yellowSpan, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            oldString.setSpan(greenSpan, 8, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInData.getRmb() != null) {
                oldString.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.lookup(""))), 10, 10 + signInData.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signInTxt.setText(oldString);
        } else {
            ((TextView) findViewById(R.id.sceneadsdk_signInTxt)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7Txt)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7subTxt)).setVisibility(View.VISIBLE);
            // On day 7 the ticker row is hidden too, so the reward number is not shown and the two
            // day-7 texts take its place.
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }

        // Lights every point up to the signed day. For example, with signDay 3, points 1 to 3 are
        // lit and 4 to 6 are dim; with signDay 0 none are lit. Day 7 is not part of this loop.
        for (int i = 1; i <= 6; i++) {
            TextView pointView = (TextView) findViewById(signPointIds[i]);
            pointView.setText(String.valueOf(i));
            if (signInData.getSignDay() >= i) {
                pointView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                pointView.setTextColor(Color.parseColor(StringLookup.lookup("")));
            } else {
                pointView.setTextColor(Color.parseColor(StringLookup.lookup("")));
                pointView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        // If the bean has a red-pack URL, the point 7 image is loaded asynchronously and set as a
        // bitmap when done. Otherwise a static gift background is used, which is the open gift
        // only when signDay is exactly 7.
        final ImageView signPoint7 = findViewById(R.id.sign_point7);
        if (signInData.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInData.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The image arrives in a later callback, so the reference is checked before
                    // use.
                    if (signPoint7 != null){
                        signPoint7.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if (signInData.getSignDay() == 7) {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
            } else {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
            }
        }
        //播放红包划屏动画
        playWinningAnimation();

        //场景上报
        if (!TextUtils.isEmpty(signInData.getWindowName())) {
            // The scene event is reported only when the window name is non-empty.
            AdStatisticsManager.getInstance(getApplicationContext()).reportSingleEvent(signInData.getWindowName());
        }

    }

    /**
     * 设置是否显示“看视频再领一份”
     *
     * @param visibility
     */
    private void setDoubleButtonVisibility(int visibility) {
        // A value of 0 hides the button and any other value shows it; the callers pass 0 or 1. The
        // text is reset on each call.
        doubleButton.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.lookup(""));
    }

    /**
     * 加载信息流广告
     */
    private void loadBannerAd() {

        // The worker is built once; later calls do nothing while it exists.
        if (bannerAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            // The feed ad is rendered into this container view.
            params.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdKey), params, new InteractionAdListener() {

                @Override
                public void onAdLoaded() {
                    //广告加载成功时，进行广告渲染展示
                    if (bannerAdWorker != null) {
                        // The ad is shown into the container as soon as it loads, and the
                        // background animation is started alongside it.
                        bannerAdWorker.show(ZjtxSignInDialog.this);
                        openFlowAdAnimation();
                        StringLookup.lookup("");
                        StringLookup.lookup("");
                    }
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    //广告加载失败时，隐藏信息流广告布局
                    StringLookup.lookup("");
                    errorMessage = StringLookup.lookup("") + errorMessage;
                    // On load failure the whole ad row is hidden, and the same happens on close
                    // and on show failure.
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onAdClosed() {
                    //广告关闭时，隐藏信息流广告布局
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    setAdLayoutVisibility(0);
                }


                @Override
                public void onAdClicked() {
                    //记录广告点击事件
                    trackSignEvent(StringLookup.lookup(""));
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                @Override
                public void onAdShowed() {
                    //广告展示时触发
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                @Override
                public void onAdShowFailed() {
                    //广告展示失败时触发
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onVideoFinish() {
                    //视频播放完成时触发
                }

                @Override
                public void onStimulateSuccess() {
                    //激励视频成功激励时触发
                }
            });
            // Starts loading; showing happens only in onAdLoaded.
            bannerAdWorker.reloadAd();
        }
    }


    /**
     * 加载双倍广告
     */
    private void loadDoubleAd() {
        // The rewarded ad is built only when there is data, the bean allows the double reward, and
        // no worker exists yet.
        if (signInData != null && (signInData.showDouble()) && doubleAdWorker == null) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdKey), null, new InteractionAdListener() {
                @Override
                public void onAdLoaded() {
                    //广告加载成功
                    doubleAdReady = true;
                    // The double button becomes visible only after a successful load, together
                    // with the ready flag.
                    setDoubleButtonVisibility(1);
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    //广告加载失败时，不显示视频看完再领一份
                    StringLookup.lookup("");
                    errorMessage = StringLookup.lookup("") + errorMessage;
                }

                @Override
                public void onAdClicked() {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                @Override
                public void onRewardFinish() {
                    //奖励完成时，隐藏按钮并请求翻倍接口
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    // After the reward is granted, the button is hidden so it cannot be used a
                    // second time. The loading dialog is shown, and the double request is posted;
                    // the dialog is hidden again in handleEvent.
                    setDoubleButtonVisibility(0);
                    ((BaseActivity) context).showDialog();
                    ZjtxSignInDialogController.getIns(context).postDouble();
                }

                @Override
                public void onAdShowed() {
                    //广告展示时触发
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                @Override
                public void onAdShowFailed() {
                    //广告展示失败时触发
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                @Override
                public void onVideoFinish() {
                    //视频播放完成时触发
                }

                @Override
                public void onStimulateSuccess() {
                    //激励视频成功激励时触发
                }

            });
            doubleAdWorker.reloadAd();
        }
    }

    /**
     * 加载优先级广告
     */
    private void loadCloseAd() {
        // A new worker is built on every call; onCreate calls this once.
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdKey), null, new InteractionAdListener() {

            @Override
            public void onAdLoaded() {
                //广告加载
                closeAdReady = true;
            }

            @Override
            public void onAdFailed(String errorMessage) {
                //广告加载失败时，弹窗不出
                StringLookup.lookup("");
                errorMessage = StringLookup.lookup("") + errorMessage;
            }

            @Override
            public void onAdClosed() {
                //广告关闭时，关闭弹窗
                StringLookup.lookup("");
                StringLookup.lookup("");
                // Closing this ad ends the activity; this is how the dialog closes after
                // showCloseAdEvent has hidden its content to show the ad.
                finish();
            }

            @Override
            public void onAdClicked() {
                StringLookup.lookup("");
                StringLookup.lookup("");
            }

            @Override
            public void onStimulateSuccess() {
                //激励视频成功激励时触发
            }

            @Override
            public void onAdShowed() {
                //广告展示时触发
                StringLookup.lookup("");
                StringLookup.lookup("");
            }

            @Override
            public void onAdShowFailed() {
                //广告展示失败时触发
                StringLookup.lookup("");
                StringLookup.lookup("");
            }

            @Override
            public void onVideoFinish() {
                //视频播放完成时触发
            }
        });
        closeAdWorker.reloadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);

        // Both ready flags start false so that no ad is shown before its load callback.
        doubleAdReady = false;
        closeAdReady = false;
        context = this;

        dialogContent = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        // A custom font asset is applied to the reward ticker.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.lookup(""));
        rewardTicker.setTypeface(typeface);

        headImage = findViewById(R.id.sceneadsdk_headImage);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adContainerLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registered before any ad load or request is started, so that events posted in reply can
        // reach the subscribers below.
        EventBus.getDefault().register(this);
        readIntentData();

        // Must run after the views above are found, because it writes into them and starts the
        // sweep animation.
        bindSignInData();

        // Runs after bindSignInData, since it depends on signInData being set.
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        // The countdown starts last, after the ad loads have begun.
        startCountdown();

        // Reports that the dialog was opened.
        reportQzxStatistics(StringLookup.lookup(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rewarded and feed ad workers are destroyed asynchronously, the countdown timer is
        // cancelled and the EventBus subscription is removed.
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the dialog with no window transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 播放中奖动画
     */
    private void playWinningAnimation() {
        // Moves the view vertically from one parent height above its position to one parent height
        // below it, with no horizontal movement, so it sweeps across the dialog.
        TranslateAnimation winningAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        // The sweep lasts 1200 ms; fillAfter keeps the view at the end position instead of
        // snapping back.
        winningAnim.setDuration(1200);
        winningAnim.setFillAfter(true);
        winningAnimView.startAnimation(winningAnim);
    }

    /**
     * 提现上报
     *
     * @param position 事件位置
     */
    private void trackSignEvent(String position) {

        // Sends the click position together with the reward (as a string), the coin source and the
        // source title as a single map event.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup(""), position);
        map.put(StringLookup.lookup(""), String.valueOf(signInData.getReward()));
        map.put(StringLookup.lookup(""), signInData.getCoinFrom());
        map.put(StringLookup.lookup(""), signInData.getFromTitle());
        AdStatisticsManager.getInstance(this).reportMapEvent(StringLookup.lookup(""), map);
    }

    /**
     * Builds a JSON object with one fixed entry, plus a second entry when the position matches one
     * specific value, and hands it to the Qzx controller along with the position. Any exception,
     * including a JSON put failure, is caught and dropped so that reporting cannot interrupt the
     * dialog.
     */
    private void reportQzxStatistics(String position){
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.lookup(""), StringLookup.lookup(""));
            if (position.equals(StringLookup.lookup(""))) {
                object.put(StringLookup.lookup(""), StringLookup.lookup(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(position, object);
        } catch (Exception e) {
        }
    }

    /**
     * 按钮点击处理
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Taps on more are ignored while the countdown is above zero; nothing is reported for them
        // either.
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (countdownSeconds <= 0) {
                if (closeAdReady) {
                    //优先级广告展现管控
                    ZjtxSignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                // Both reports are sent whichever close path is taken.
                reportQzxStatistics(StringLookup.lookup(""));
                trackSignEvent(StringLookup.lookup(""));
            }
        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            // The tap is reported even when no ad is ready.
            trackSignEvent(StringLookup.lookup(""));
            AdStatisticsManager.getInstance(this).
                    reportKeyedEvent(signInData.getFromTitle(), StringLookup.lookup(""), "");
            // The ad is shown only when it has loaded and its worker exists; otherwise the same
            // no-ad toast is shown.
            if (doubleAdReady) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.show(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Reports every click at the end, whichever button was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 启动倒计时
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        uiHandler = new Handler();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; only the button update is posted to the main thread.
                countdownSeconds--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tracing from 4: the first tick at delay 0 shows 3, then 2 and 1 follow a
                        // second apart, and the fourth tick, about three seconds in, reaches 0,
                        // sets the final text and stops the timer.
                        if (countdownSeconds <= 0) {
                            moreButton.setText(StringLookup.lookup(""));
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdownSeconds + StringLookup.lookup(""));
                        }
                    }
                });
            }
        };
        // The first run happens immediately, then once every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 设置信息流广告布局显示
     *
     * @param visibility
     */
    private void setAdLayoutVisibility(final int visibility) {
        // Posted to the UI thread so that it can be called from any thread, such as ad callbacks,
        // before changing the view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same convention as the double button applies: 0 hides the ad row and any
                // other value shows it.
                adContainerLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * 构建广告请求
     */
    private SceneAdRequest buildAdRequest(String posId) {
        // Every ad request carries the ad path read from the intent, or the empty default.
        SceneAdRequest adRequest = new SceneAdRequest(posId);
        adRequest.setAdPath(adPath);
        return adRequest;
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the dialog can only be closed through the more button and
        // the ad event paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 信息流广告背景动画
     */
    public void openFlowAdAnimation() {
        // The background view is made visible before its animation starts.
        View adView = findViewById(R.id.sceneAdSd_ad_bg);
        adView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adView.startAnimation(anim);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ZjtxSignInDataEvent event) {
        if (event == null) {
            return;
        }

        // Both outcomes hide the loading dialog shown in onRewardFinish. A value of 1 means the
        // double succeeded; a value of 2 means it failed.
        switch (event.getWhat()) {
            // 翻倍成功
            case 1:
                ((BaseActivity) context).hideDialog();
                // The ticker shows twice the original reward, for example 150 becomes 300;
                // signInData itself is not changed.
                rewardTicker.setText(String.valueOf(signInData.getReward() * 2));
                // The more button also gets new text after a successful double.
                moreButton.setText(StringLookup.lookup(""));
                break;
            // 翻倍失败
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(ZjtxSignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        // A value of 1 carries the decision about whether to show the close ad; a value of 2
        // closes the dialog directly.
        switch (event.getWhat()) {
            // 展示优先级广告
            case 1:
                // When isShow is 1 and the worker exists, the close ad is shown and the dialog
                // content is made invisible while keeping its layout space, and the ad's
                // onAdClosed then finishes the activity. Every other case finishes at once.
                if (event.getData().getIsShow() == 1) {
                    if (closeAdWorker != null) {
                        closeAdWorker.show(this);
                        dialogContent.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            // 关闭弹窗
            case 2:
                finish();
                break;
            default:
                break;
        }
    }
}
