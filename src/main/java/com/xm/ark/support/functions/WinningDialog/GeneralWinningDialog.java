/*
 * Shows a full-screen reward dialog activity configured by a GeneralWinningDialogBean read from
 * the launching intent, either as a JSON string or as a serializable extra. onCreate finds the
 * views, parses the config, binds the bean's fields into the views and then starts the
 * double-reward, banner and close-dialog ad workers; a fourth, after-double worker is loaded once
 * the double ad has been shown. The close, more and double buttons choose between showing an ad,
 * launching a payload or finishing, gated by the adLoaded, doubleAdLoaded and simulateClickOpened
 * flags that the ad callbacks set. After the double ad's reward finishes, doubling goes through a
 * third-party JSON request, an injected IGeneralDialogDoubleRequest or the wheel controller.
 * Results arrive through a listener or as EventBus events handled on the main thread, which hide
 * the progress dialog and update the reward ticker.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 中奖弹框
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true only in the close ad's onAdLoaded; the close button, more-button types 1 and 3,
     * and the sign-in event show the close ad only when this is true, and otherwise they finish.
     */
    private boolean adLoaded;

    public static final int DOUBLE_CODE = 10004;

    //剩余时间关闭的秒数
    private int countDown = 3;

    private Context context;

    /**
     * Created with the activity, so it posts to the main thread; the countdown TimerTask runs on
     * the Timer's own thread and must hand view updates to this handler.
     */
    private Handler handler = new Handler();

    private Button moreButton;

    /**
     * Created in onCreate before bindDialogData, because updateCloseType may schedule on it;
     * cancelled when the countdown reaches zero and again in onDestroy.
     */
    private Timer countDownTimer;

    private CommonRewardGiftView giftView;

    private LinearLayout adLayout;

    private ImageView closeButton;

    private TextView countDownCloseView;

    private View animImage;

    private ImageView newUserTag;

    private TextView doubleButton;

    private TextView multipleNumView;
    /**
     * Set only when the double ad loads; until then the double button shows a no-ad toast instead
     * of an ad.
     */
    private boolean doubleAdLoaded;
    private TextView tipsView;
    private RelativeLayout contentLayout;

    /**
     * Exists only when the bean has a close-dialog position; its onAdClosed finishes the activity,
     * so showing it ends the dialog once the user closes the ad.
     */
    private AdWorker closeAdWorker;
    private AdWorker bannerAdWorker;
    private AdWorker doubleAdWorker;
    /**
     * Created only after the double ad has been shown, and shown when the double ad closes.
     */
    private AdWorker afterDoubleAdWorker;
    private TextView rewardTipView;

    /**
     * Computed once, when the close ad loads; more-button type 3 needs it together with adLoaded.
     */
    private boolean simulateClickOpened;

    private static final String TAG = StringLookup.lookup("");
    //标题图片地址等于该值时，只显示图片控件，不加载网络图片
    private static final String keyName = StringLookup.lookup("");

    private TickerView rewardTicker;
    /**
     * Taken from DoubleRequestSaver at the end of onCreate; onRewardFinish uses it in preference
     * to the wheel request but not to a third-party JSON string; cleared in onDestroy.
     */
    private IGeneralDialogDoubleRequest doubleRequest;

    public static final String CONFIG = StringLookup.lookup("");
    /**
     * parseIntentConfig reads the CONFIG_STRING extra first and falls back to this serializable
     * extra only when the string is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringLookup.lookup("");
    public static final String CONFIG_STRING = StringLookup.lookup("");
    private GeneralWinningDialogBean dialogBean;
    /**
     * Taken from a parcelable extra or defaulted to a new SceneAdPath; applyAdPath attaches it to
     * every ad request built here.
     */
    private SceneAdPath adPath;

    /**
     * The views must be looked up before parseIntentConfig and bindDialogData, because binding
     * writes straight into them. EventBus registration comes before the null-bean early exit, so
     * the unregister in onDestroy still matches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_winning_dialog);

        doubleAdLoaded = false;
        adLoaded = false;

        context = this;

        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);

        // createFromAsset throws when the asset is not found, which would abort onCreate before
        // any later step runs.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.lookup(""));
        rewardTicker.setTypeface(typeface);

        countDownCloseView = findViewById(R.id.sceneAdSdk_count_down_close);

        closeButton = findViewById(R.id.sceneAdSdk_close);
        closeButton.setOnClickListener(this);

        countDownTimer = new Timer();

        newUserTag = findViewById(R.id.sceneAdSdk_newUser);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        multipleNumView = findViewById(R.id.sceneAdSd_num_anim);

        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipView = findViewById(R.id.tv_reward_tip);
        tipsView = findViewById(R.id.tv_tips);

        EventBus.getDefault().register(this);

        // Exceptions are swallowed inside, so a bad or missing config leaves dialogBean null and
        // the next check finishes the activity.
        parseIntentConfig();

        if (this.dialogBean == null) {
            finish();
            return;
        }

        // With no unit in the bean, ReplaceTextUtils rewrites both unit views; otherwise only the
        // first unit view gets the bean's text.
        if (dialogBean.getRewardUnit() == null) {
            ReplaceTextUtils.replaceInView(findViewById(R.id.general_winning_unit1));
            ReplaceTextUtils.replaceInView(findViewById(R.id.general_winning_unit2));
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(this.dialogBean.getRewardUnit());
        }

        if (!TextUtils.isEmpty(this.dialogBean.getTips())) {
            tipsView.setVisibility(View.VISIBLE);
            // Tips are rendered as HTML, so markup in the bean's text is interpreted rather than
            // shown literally.
            tipsView.setText(Html.fromHtml(this.dialogBean.getTips()));
        }

        bindDialogData();

        // Each loader checks its own bean flag and returns early, so calling all three
        // unconditionally is fine.
        loadDoubleAd();
        loadBannerAd();

        loadCloseDialogAd();
        long delayDisplayMoreBtnTime = this.dialogBean.getDelayDisplayMoreBtnTime();
        // A positive delay hides the more button now and shows it after that many milliseconds;
        // for example, 2000 keeps it hidden for two seconds. The runnable is removed in onDestroy,
        // so it cannot fire after destruction.
        if (delayDisplayMoreBtnTime > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(moreButtonRunnable, delayDisplayMoreBtnTime);
        }

        // Read after the ads start loading; it is only needed later, in the double ad's
        // onRewardFinish.
        doubleRequest = DoubleRequestSaver.peek();
    }

    /**
     * Held in a field so that onDestroy can remove this exact instance from the UI thread queue.
     */
    private Runnable moreButtonRunnable = () -> showMoreButton();

    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    /**
     * 显示是否是新用户
     */
    private void updateNewUserTag(int isNewUser) {
        // 0 hides the tag and 1 shows it; any other value leaves the tag as the layout defines it.
        if (isNewUser == 0) {
            newUserTag.setVisibility(View.GONE);
        } else if (isNewUser == 1) {
            newUserTag.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserTag.setVisibility(View.VISIBLE);
            TextView private_user=findViewById(R.id.user_private);
            // The link appears only for special prdids. A click builds the launch path by
            // replacing a placeholder in a template with a prefix plus the current prdid and
            // passes it to LaunchHelper.
            if (ReplaceTextUtils.isSpecialPrdid()) {
                private_user.setVisibility(View.VISIBLE);
                private_user.setText(Html.fromHtml(StringLookup.lookup("")));
                private_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String aid = StringLookup.lookup("") + AdCoreContext.getPrdid();
                        String path = StringLookup.lookup("").replace(StringLookup.lookup(""), aid);
                        LaunchHelper.handleLaunchPayload(getApplicationContext(), path);

                    }
                });
            }
        }
    }


    /**
     * 加载底部广告图片
     */
    private void loadBannerAd() {
        // Runs only when the bean asks for an ad and no banner worker exists yet, so repeated
        // calls never create a second worker.
        if (dialogBean != null && dialogBean.getIsShowAd() == 1 && this.bannerAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest request = new SceneAdRequest(dialogBean.getFlowPosition());
            applyAdPath(request);
            bannerAdWorker = new AdWorker(this, request, params, new InteractionAdListener() {

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdShowFailed() {
                    // A failed show, a close or a failed load all collapse the ad area through
                    // setAdLayoutVisibility(0).
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdClosed() {
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onAdFailed(String s) {
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onAdLoaded() {
                    // The null check guards against a callback after the worker reference is gone;
                    // on success the banner fills its container and the ad background animation
                    // starts.
                    if (bannerAdWorker != null) {
                        bannerAdWorker.show(GeneralWinningDialog.this);
                        openFlowAdAnimation();
                    }
                }

                @Override
                public void onAdClicked() {
                    trackEvent(StringLookup.lookup(""));
                }

            });

            bannerAdWorker.reloadAd();
        }
    }

    /**
     * 设置广告展示状态
     */
    private void setAdLayoutVisibility(int visibility) {
        // Posted with runOnUiThread because ad callbacks are not guaranteed to arrive on the main
        // thread. 0 means GONE and any other value means VISIBLE; for example, getIsShowAd()
        // returning 1 shows the area.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The JSON string takes precedence over the serializable object. If both are absent, a toast
     * appears and dialogBean stays null. An exception skips the remaining steps and leaves the
     * fields as assigned up to that point.
     */
    private void parseIntentConfig() {
        try {
            Intent intent = getIntent();
            String configStr = intent.getStringExtra(CONFIG_STRING);

            if (configStr != null) {
                this.dialogBean = JSON.parseObject(configStr, GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                this.dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
            }
            Parcelable parcelableExtra = intent.getParcelableExtra(StringLookup.lookup(""));
            if (parcelableExtra != null) {
                this.adPath = (SceneAdPath) parcelableExtra;
            } else {
                this.adPath = new SceneAdPath();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Reports a map event with the given code, the reward as a string, the coin source and the
     * source title; it dereferences dialogBean, so it must only run after a bean exists.
     */
    private void trackEvent(String code) {
        HashMap map = new HashMap<>();
        map.put(StringLookup.lookup(""), code);
        map.put(StringLookup.lookup(""), String.valueOf(dialogBean.getReward()));
        map.put(StringLookup.lookup(""), dialogBean.getCoinFrom());
        map.put(StringLookup.lookup(""), dialogBean.getFromTitle());
        AdStatisticsManager.getInstance(this).reportMapEvent(StringLookup.lookup(""), map);

    }

    /**
     * 更新双倍按钮图标
     */
    private void updateDoubleTag(int showDouble) {
        // 0 hides both the double button and the multiplier badge, and any other value shows them;
        // the badge text is formatted from getMultiple() and its animation starts even when
        // hidden.
        doubleButton.setVisibility(showDouble == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.lookup(""));

        multipleNumView.setVisibility(showDouble == 0 ? View.GONE : View.VISIBLE);
        multipleNumView.setText(String.format(StringLookup.lookup(""), dialogBean.getMultiple()));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        multipleNumView.startAnimation(animation);
    }


    /**
     * The gift view is created once, lazily, and added over the whole decor view; when its
     * animation completes, the close ad is shown.
     */
    private void showGiftAnimation() {
        if (giftView == null) {
            giftView = new CommonRewardGiftView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(giftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        giftView.openGiftAnimation(() -> showCloseAd());
    }

    /** 通过外部传入的双倍请求进行翻倍 */
    private void requestDouble() {
        // A failure only hides the progress dialog. On success the ticker shows the returned
        // amount, unless the activity has already been destroyed.
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onFail(String msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int amount) {
                // 这个界面已经被销毁了，接来下没必要执行了
                if (isDestory()) {
                    return;
                }

                hideDialog();
                if (rewardTicker != null) {
                    rewardTicker.setText(String.valueOf(amount));
                }
            }
        });
    }

    /**
     * Each bean field drives one view update. The ticker is first set, with false as second
     * argument, to 0 formatted by a pattern that embeds the value's digit count, and then set to
     * the real value. For example, reward 250 embeds length 3 into the pattern.
     */
    private void bindDialogData() {
        if (dialogBean == null) {
            finish();
            return;
        }

        updateCloseType(dialogBean.getCloseType());
        updateNewUserTag(dialogBean.getNewUser());
        updateShowTip(dialogBean.getShowTip());
        hideHeadImage(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage());
        updateMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());

        // Third-party "before" text takes priority over the numeric reward when present.
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            rewardTicker.setText(String.format(StringLookup.lookup("") + (dialogBean.getThirdPartyDoubleBefore()).length() + StringLookup.lookup(""), 0), false);
            rewardTicker.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String reward = String.valueOf(dialogBean.getReward());
            rewardTicker.setText(String.format(StringLookup.lookup("") + reward.length() + StringLookup.lookup(""), 0), false);
            rewardTicker.setText(reward);
        }

        // A reward tip swaps the first unit view for the second and shows the tip text.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipView.setVisibility(View.VISIBLE);
            rewardTipView.setText(dialogBean.getRewardTip());
        }
        setAdLayoutVisibility(dialogBean.getIsShowAd());
        // A reward of -1 hides the whole ticker row; any other value shows it.
        updateTickerVisibility(dialogBean.getReward());
        startTranslateAnimation();

        // The window name, when present, is reported once per bind as a single event.
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            AdStatisticsManager.getInstance(getApplicationContext())
                    .reportSingleEvent(dialogBean.getWindowName());
        }
    }

    /**
     * Skipped when the bean has no close-dialog position. On load it sets adLoaded and evaluates
     * the simulate-click rule; on close it finishes the activity.
     */
    private void loadCloseDialogAd() {
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            SceneAdRequest request = new SceneAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(request);
            closeAdWorker = new AdWorker(GeneralWinningDialog.this, request, null, new InteractionAdListener() {

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdLoaded() {
                    adLoaded = true;
                    simulateClickOpened = calculateOpenSimulateClick();
                }

                @Override
                public void onAdFailed(String msg) {

                }

                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdClosed() {
                    finish();
                }

                @Override
                public void onAdClicked() {

                }

            });
            closeAdWorker.reloadAd();
        }
    }

    /**
     * 加载标题图片
     */
    private void loadTitleImage(String loadUrl) {
        // null hides the title image. Matching keyName shows the view with its layout image and no
        // network load. Any other value shows the view and loads the bitmap asynchronously into
        // it.
        ImageView imageView = findViewById(R.id.sceneadsdk_title_image);
        if (loadUrl == null) {
            imageView.setVisibility(View.GONE);
            return;
        } else if (loadUrl.equals(keyName)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(loadUrl, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (imageView != null) {
                        imageView.setImageBitmap(loadedImage);
                    }
                }
            });
        }
    }

    private void updateShowTip(String text) {
        TextView textView = findViewById(R.id.sceneadsdk_show_tip);
        // Both null and empty text hide the tip view.
        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void updateCloseType(int closeType) {

        // -1 hides both close controls; 0 shows the plain close button. 1 runs a countdown from
        // countDown: starting at 3, the text shows 2 after one second and 1 after two, and at
        // three seconds the close button replaces it and the timer is cancelled. Other values keep
        // the layout defaults.
        if (closeType == -1) {
            countDownCloseView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);

        }

        if (closeType == 0) {
            countDownCloseView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownCloseView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            countDownCloseView.setText(String.format(StringLookup.lookup(""), countDown));
            countDownTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    // Decremented on the Timer thread and read in the posted runnable on the main
                    // thread.
                    countDown--;
                    handler.post(new Runnable() {
                        public void run() {
                            if (countDown <= 0) {

                                countDownCloseView.setVisibility(View.GONE);
                                closeButton.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();

                            } else {
                                countDownCloseView.setText(String.format(StringLookup.lookup(""), countDown));
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * 更多按钮
     */
    private void updateMoreButton(int moreBtnType, String text) {
        // Only type 1 shows the button, using the bean's text or a default when that text is null
        // or empty.
        if (moreBtnType == 1) {
            moreButton.setText(text == null || text.isEmpty() ? StringLookup.lookup("") : text);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新动画布局组件可见性
     */
    private void updateTickerVisibility(int reward) {
        if (reward == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏背景图片
     * 隐藏头像图片
     */
    private void hideHeadImage(int hasHideHeadImage) {
        // Only 1 acts: the background and head images are hidden and the margins of the background
        // and top spacer are zeroed, so the content moves up.
        if (hasHideHeadImage == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);

            AdaptationImageView bgimageView = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bgimageView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            bgimageView.setLayoutParams(params);

            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);

            LinearLayout topSpase = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams) topSpase.getLayoutParams();
            topParams.setMargins(0, 0, 0, 0);
            topSpase.setLayoutParams(topParams);

        }
    }

    private void showMoreButton() {
        ViewUtils.show(GeneralWinningDialog.this.moreButton);
    }

    /**
     * 动画图片的平移动画
     */
    private void startTranslateAnimation() {
        if (animImage != null) {

            // Moves the image from one parent height above its place to one below, over 1200 ms;
            // fillAfter keeps it at the end position.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 1f);
            animation.setDuration(1200);
            animation.setFillAfter(true);
            animImage.startAnimation(animation);
        }
    }

    /**
     * 计算是否开启了模拟点击，规则如下：
     * moreBtnJumpType == 3
     * 并且模拟点击开启了（simulateClick != null）：
     * 点击使用阈值 = 模拟点击的currentCount - afterHowMannyTimes
     * if (点击使用阈值 > 0) {
     * 如果模拟点击的everyNumTimes等于0,直接开启模拟点击
     * if (点击使用阈值%everyNumTimes == 0) {
     * return true
     * }
     * }
     */
    public boolean calculateOpenSimulateClick() {
        // Example: currentCount 7 and afterHowMannyTimes 3 give 4; with everyNumTimes 2 the result
        // is true, with 3 it is false, and with 0 it is true without any modulo, so no division by
        // zero occurs. A true result also changes the more button's text.
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int afterHowManyTimes = dialogBean.getSimulateClick().getCurrentCount()
                    - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int everyNumTimes = dialogBean.getSimulateClick().getEveryNumTimes();
            if (afterHowManyTimes > 0 && (everyNumTimes == 0 || afterHowManyTimes % everyNumTimes == 0)) {
                moreButton.setText(StringLookup.lookup(""));
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Passing 0, 0 removes the exit transition, so the dialog disappears without animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        // When the close ad is loaded, the content is hidden but kept in layout, and the activity
        // finishes later from the close ad's onAdClosed. The payload launch and tracking run in
        // either branch.
        if (view.getId() == R.id.sceneAdSdk_close) {
            if (dialogBean.getCloseDialogPosition() != null && adLoaded) {
                closeAdWorker.show(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            LaunchHelper.handleLaunchPayload(this,
                    StringLookup.lookup(""));
            trackEvent(StringLookup.lookup(""));
        } else if (view.getId() == R.id.sceneAdSd_more_btn) {
            // Jump types: -1 reports and finishes; 1 shows the close ad with an optional toast; 0
            // runs a WeChat task, reports and finishes; 2 finishes; 3 plays the gift animation
            // before the close ad; 4 launches a path and finishes. Any other value does nothing.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String btnText = dialogBean.getMoreBtnText();
                AdStatisticsManager.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringLookup.lookup("") + btnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                if (dialogBean.getCloseDialogPosition() != null && adLoaded && closeAdWorker != null) {
                    closeAdWorker.show(this);
                    String msg = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showSingleToast(this, msg);
                    }
                } else {
                    finish();
                }
                trackEvent(StringLookup.lookup(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {

                String btnText = dialogBean.getMoreBtnText();
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringLookup.lookup(""));


                trackEvent(StringLookup.lookup(""));

                AdStatisticsManager.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringLookup.lookup("") + btnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                // simulateClickOpened only becomes true inside the close ad's onAdLoaded, so this
                // also implies that the ad has loaded.
                if (simulateClickOpened && adLoaded && closeAdWorker != null) {
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String btnText = dialogBean.getMoreBtnText();
                AdStatisticsManager.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringLookup.lookup("") + btnText, "");
                String path = StringLookup.lookup("");
                LaunchHelper.handleLaunchPayload(this, path);
                finish();
            }

        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            trackEvent(StringLookup.lookup(""));
            AdStatisticsManager.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringLookup.lookup(""), "");
            // The double ad is shown only after it has loaded; its onRewardFinish then drives the
            // doubling.
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(GeneralWinningDialog.this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown, destroys the double and banner workers asynchronously, drops the
        // injected request, removes the pending more-button runnable and unregisters from
        // EventBus.
        super.onDestroy();
        AdCoreContext.reportEvent(StringLookup.lookup(""), StringLookup.lookup(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
        }
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(moreButtonRunnable);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the dialog can only be left through its own buttons or ad
        // callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openFlowAdAnimation() {
        // Called right after the banner ad is shown, revealing and animating the ad background
        // behind it.
        View view = findViewById(R.id.sceneAdSd_ad_bg);
        view.setVisibility(View.VISIBLE);
        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        view.startAnimation(showAnim);
    }

    private void showCloseAd() {
        // Called when the gift animation completes; the close ad's onAdClosed then finishes the
        // activity.
        if (closeAdWorker != null) {
            closeAdWorker.show(GeneralWinningDialog.this);
        }
    }

    /**
     * 双倍按钮
     */
    private void loadDoubleAd() {
        // Runs only when the bean enables the double button and no worker exists yet; the request
        // uses the bean's main ad position.
        if (dialogBean != null && dialogBean != null && dialogBean.getIsShowDoubleBtn() == 1 && doubleAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(dialogBean.getPosition());
            applyAdPath(request);
            doubleAdWorker = new AdWorker(GeneralWinningDialog.this, request, null, new InteractionAdListener() {
                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdShowed() {
                    // Loading the after-double ad here gives it time to load before the double ad
                    // closes and tries to show it.
                    loadAfterDoubleAd();
                }

                @Override
                public void onAdClosed() {
                    if (afterDoubleAdWorker != null) {
                        afterDoubleAdWorker.show(GeneralWinningDialog.this);
                    }
                }

                @Override
                public void onAdFailed(String msg) {

                }

                @Override
                public void onAdLoaded() {
                    // The double tag stays as the layout defines it until this callback marks the
                    // ad loaded and reveals it.
                    if (dialogBean != null) {

                        doubleAdLoaded = true;
                        updateDoubleTag(dialogBean.getIsShowDoubleBtn());
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onRewardFinish() {
                    // Hiding the double tag first prevents a second doubling, and the progress
                    // dialog stays up until a result handler hides it. Paths in priority order:
                    // the third-party JSON string, then the injected request, then the wheel
                    // controller.
                    updateDoubleTag(0);
                    // 显示正在双倍
                    showDialog(); // 如果传了第三方双倍字符串，走第三方双倍的接口
                    if (dialogBean.getRequestDoubleJsonString() != null) {
                        WinningDialogController.getIns(context).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                        return;
                    }
                    if (doubleRequest != null) {
                        requestDouble();
                    } else {
                        WinningDialogController.getIns(context).requestWheelCoinDouble(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                    }
                }

            });
            doubleAdWorker.reloadAd();
        }
    }

    /**
     * 加载翻倍后展示的广告
     */
    private void loadAfterDoubleAd() {
        if (dialogBean != null && !TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
            SceneAdRequest request = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
            applyAdPath(request);
            afterDoubleAdWorker = new AdWorker(GeneralWinningDialog.this, request);
            afterDoubleAdWorker.reloadAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent signInShowAdEvent) {
        if (signInShowAdEvent == null) {
            return;
        }
        switch (signInShowAdEvent.getWhat()) {
            case 1:
                if (signInShowAdEvent.getData().getIsShow() == 1 && adLoaded && closeAdWorker != null) {
                    closeAdWorker.show(GeneralWinningDialog.this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            case 2:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent thirdPartyDataEvent) {
        if (thirdPartyDataEvent == null) {
            return;
        }
        switch (thirdPartyDataEvent.getWhat()) {
            case 1:    //成功
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int showDouble = Integer.parseInt(dialogBean.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogBean.getReward() * showDouble));
                }
                break;
            case 2:    //失败
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent wheelEvent) {
        if (wheelEvent == null)
            return;
        switch (wheelEvent.getWhat()) {
            case 11:
                ((BaseActivity) context).hideDialog();
                break;

            case 12:

                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int showDouble = Integer.parseInt(dialogBean.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogBean.getReward() * showDouble));
                }
                break;
        }
    }
}
