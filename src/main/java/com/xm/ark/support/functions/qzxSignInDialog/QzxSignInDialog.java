/*
 * Activity that shows a sign-in reward dialog. It reads a QzxSignInDialogBean and an ad path from
 * the launching intent, then fills the layout in one of three ways: a three-day sign-in, a new
 * user or a returning user. It also loads three ad workers: a rewarded "double" ad, a banner and
 * an ad shown on close. A timer holds the "more" button back for a few seconds. Clicks route
 * through onClick, which shows ads, launches a jump payload, reports statistics or finishes. A
 * doubled reward is shown when a SignInDataEvent reaches handleEvent, and the back key is consumed
 * so it does not close the dialog.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String signInPlaceId = StringLookup.decode("");
    /**
     * Intent extra keys; CONFIG_JSON_OBJECT is the key initData reads the serialized
     * QzxSignInDialogBean from.
     */
    public static final String CONFIG = StringLookup.decode("");
    public static final String CONFIG_JSON_OBJECT = StringLookup.decode("");
    public static final String CONFIG_STRING = StringLookup.decode("");
    /**
     * Place ids for the rewarded double ad and the banner; loadCloseAd builds its request from its
     * own inline id instead.
     */
    private static final String doubleAdPlaceId = StringLookup.decode("");
    private static final String bannerAdPlaceId = StringLookup.decode("");
    private TickerView tickerView;
    private TextView doubleButton;
    private Button moreButton;
    private LinearLayout adContainer;
    /**
     * Set by the double ad's onAdLoaded; the double and three-day buttons show the ad only when
     * this is true, otherwise they show a "no ad" toast.
     */
    private boolean adLoaded;
    /**
     * Set by the close ad's onAdLoaded; the close button falls back to a plain finish while this
     * is false.
     */
    private boolean closeAdLoaded;
    private Timer timer;
    /**
     * The timer fires at once and then every second, so the button reads 3, 2, 1 and gets its
     * final text at the fourth tick, about three seconds in; onClick ignores the more button until
     * this reaches 0.
     */
    private int countdown = 4; // 倒计时秒数
    private QzxSignInDialogBean signInBean;
    private Handler handler;
    /**
     * Holds the activity itself, set in onCreate; cast to BaseActivity for showDialog and
     * hideDialog.
     */
    private Context context;
    private AdWorker bannerAdWorker;
    private AdWorker doubleAdWorker;
    private AdWorker closeAdWorker;
    /**
     * Either the path from the intent or a new default, so applyAdPath never sets a null path on
     * an ad request.
     */
    private SceneAdPath adPath;

    /**
     * Passing 0 hides both the double button and the three-day sign button, and any other value
     * shows them; the double ad's listener calls it with 1 when the ad loads and 0 once the reward
     * is earned.
     */
    private void updateDoubleButton(int visible) {
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.decode(""));
        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts to the UI thread so it can be called from ad listener callbacks whatever thread they
     * use; 0 hides the banner row, any other value shows it.
     */
    private void setAdContainerVisibility(int visible) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Only three-day sign-in and new-user dialogs are reported; a returning user without a
     * three-day sign sends nothing.
     */
    private void reportQzxStatistics(String actionType, String couponCode) {
        // A null or empty coupon code is replaced by a default before it is put in the payload.
        if (couponCode == null || couponCode.isEmpty()) {
            couponCode = StringLookup.decode("");
        }
        try {
            // When both conditions hold, the three-day marker wins, because the new-user marker
            // sits in an else branch.
            if (signInBean.getHasSign3DayWithDay() != 0 || signInBean.getIsNewUser() == 1) {
                JSONObject couponInfo = new JSONObject();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    couponInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                } else if (signInBean.getIsNewUser() == 1) {
                    couponInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                }
                // The coupon code goes into the payload only for one action type; other actions
                // send just the type marker.
                if (actionType.equals(StringLookup.decode(""))) {
                    couponInfo.put(StringLookup.decode(""), couponCode);
                }
                QzxSignInDialogController.getIns(context).requestQzxStatistics(actionType, couponInfo);
            }
        } catch (Exception e) {
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is missing, a toast is shown and signInBean stays null; bindDialogContent
        // then finishes the activity.
        if (null != intent.getSerializableExtra(CONFIG_JSON_OBJECT)) {
            signInBean = (QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringLookup.decode(""), Toast.LENGTH_LONG).show();
        }
        Parcelable adPathExtra = intent.getParcelableExtra(StringLookup.decode(""));
        if (null != adPathExtra) {
            adPath = (SceneAdPath) adPathExtra;
        } else {
            adPath = new SceneAdPath();
        }
    }

    private void bindDialogContent() {
        // With no bean there is nothing to show, so the activity closes before any view is filled.
        if (null == signInBean) {
            finish();
            return;
        }
        final ImageView headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        // Loads asynchronously; the bitmap is set in the completion callback, and the null check
        // covers a layout without this view.
        ImageLoader.getInstance().loadImage(signInBean.getHeadImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (headImage != null) {
                    headImage.setImageBitmap(loadedImage);
                }
            }
        });
        // Splices the reward's digit count into the format (3 for a reward of 150) and shows a
        // formatted zero with the false flag, then sets the real value, so the ticker moves from a
        // zero of matching width to the reward.
        tickerView.setText(String.format(StringLookup.decode("") + String.valueOf(signInBean.getReward()).length() + StringLookup.decode(""), 0), false);
        tickerView.setText(String.valueOf(signInBean.getReward()));
        int hasSign3DayWithDay = signInBean.getHasSign3DayWithDay();
        // Three-day sign-in takes precedence over the new or returning user layouts; the return at
        // the end of this block keeps them from being set up as well.
        if (hasSign3DayWithDay != 0) {
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            // The close control is made visible in this branch.
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);
            TextView signTextView = findViewById(R.id.sceneadsdk_3daySign_sign);
            TextView titleTextView = findViewById(R.id.sceneadsdk_3daySign_title);
            ForegroundColorSpan highlightTextColor = new ForegroundColorSpan(Color.parseColor(StringLookup.decode("")));
            SpannableString spannableString = new SpannableString(String.format(StringLookup.decode(""), signInBean.getHasSign3DayWithDay()));
            // Colors the single character at index 3 through index 4 of the formatted day text.
            spannableString.setSpan(highlightTextColor, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            signTextView.setText(spannableString);
            titleTextView.setText(signInBean.getSign3DayTitle());
            final ImageView signImage = findViewById(R.id.sceneadsdk_reward_3daySignImage);
            // The bean's sign3DayFormat is a format pattern; substituting the day count picks the
            // image URL for that day.
            String signImageUrl = String.format(signInBean.getSign3DayFormat(), signInBean.getHasSign3DayWithDay());
            ImageLoader.getInstance().loadImage(signImageUrl, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (signImage != null) {
                        signImage.setImageBitmap(loadedImage);
                    }
                }

            });
            return;
        }
        // New and returning users share the thirty-day section and differ in the views below.
        findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);
        // 区分新老用户展示
        if (signInBean.getIsNewUser() == 1) {
            // New users get their own view and the activity button, which onClick turns into a
            // jump to the bean's URL.
            findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
            findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);
            LinearLayout layout = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            // setMargins takes pixels, so this sets a 3 px top margin on the ticker row and clears
            // the other sides.
            params.setMargins(0, 3, 0, 0);
            layout.setLayoutParams(params);
            ((TextView) findViewById(R.id.sceneadsdk_newUser_rewardTitle)).setText(signInBean.getRewardTitle());
            final ImageView rewardImage = findViewById(R.id.sceneadsdk_reward_image);
            ImageLoader.getInstance().loadImage(signInBean.getRewardImageUrl(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (rewardImage != null) {
                        rewardImage.setImageBitmap(loadedImage);
                    }
                }

            });
            return;
        } else {
            ((TextView) findViewById(R.id.sceneadsdk_signInTitle)).setText(signInBean.getSignInTitle());
            ((TextView) findViewById(R.id.sceneadsdk_tipText)).setText(highlightNumber(signInBean.getTipText()));
            // The red pack count is shown with a label prefix only when it is non-zero, and the
            // view is hidden for 0.
            TextView redPageNumber = findViewById(R.id.sceneadsdk_redPageNumber);
            if (signInBean.getRedPackNumber() != 0) {
                redPageNumber.setText(StringLookup.decode("") + signInBean.getRedPackNumber());
                redPageNumber.setVisibility(View.VISIBLE);
            } else {
                redPageNumber.setVisibility(View.GONE);
            }
        }
    }

    private void applyAdPath(SceneAdRequest spaceRequest) {
        // Each of the three ad requests passes through here, so all of them carry the same path
        // taken from the intent.
        spaceRequest.setAdPath(adPath);
    }

    /**
     * 开启倒计时任务
     */
    private void startCountdown() {
        // startCountdown is called from onCreate, so this Handler binds to the main thread; the
        // TimerTask runs on the Timer's own thread and posts each button update back through it.
        timer = new Timer();
        handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown <= 0) {
                            moreButton.setText(StringLookup.decode(""));
                            // Cancelling inside the posted runnable stops further ticks once the
                            // final text is set.
                            timer.cancel();
                            return;
                        }
                        moreButton.setText(countdown + StringLookup.decode(""));
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Reports the given decision together with the reward, the coin source and the source title as
     * one map event.
     */
    private void trackClickEvent(String decisionResult) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put(StringLookup.decode(""), decisionResult);
        properties.put(StringLookup.decode(""), String.valueOf(signInBean.getReward()));
        properties.put(StringLookup.decode(""), signInBean.getCoinFrom());
        properties.put(StringLookup.decode(""), signInBean.getFromTitle());
        AdStatisticsManager.getInstance(this).reportMapEvent(StringLookup.decode(""), properties);
    }

    /**
     * 加载双倍奖励视频
     */
    private void loadDoubleAd() {
        // The double ad is loaded only when the bean allows doubling, and the existing-worker
        // check stops a second worker from being created.
        if (signInBean != null && signInBean.isShowDouble()) {
            if (doubleAdWorker != null) {
                return;
            }
            SceneAdRequest spaceRequest = new SceneAdRequest(doubleAdPlaceId);
            applyAdPath(spaceRequest);
            doubleAdWorker = new AdWorker(this, spaceRequest, null, new InteractionAdListener() {
                @Override
                public void onAdLoaded() {
                    // Marks the ad as ready and reveals the double buttons, which stay hidden
                    // until an ad is loaded.
                    adLoaded = true;
                    updateDoubleButton(1);
                    StringLookup.decode("");
                    StringLookup.decode("");
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    StringLookup.decode("");
                    String s = StringLookup.decode("") + errorMsg;
                }

                @Override
                public void onAdShowFailed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                }

                @Override
                public void onAdShowed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                }

                @Override
                public void onRewardFinish() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    // Hides the buttons so the reward cannot be claimed twice, shows the loading
                    // dialog and asks SignInDialogController to post the double; handleEvent hides
                    // that dialog when a SignInDataEvent with what 1 or 2 arrives.
                    updateDoubleButton(0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();
                }

                @Override
                public void onAdClicked() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                }

                @Override
                public void onVideoFinish() {
                }
            });
            doubleAdWorker.reloadAd();
        }
    }

    /**
     * 加载Banner广告
     */
    private void loadBannerAd() {
        // One banner worker per activity; a repeat call is a no-op.
        if (bannerAdWorker != null) {
            return;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner renders into xmSceneAdContainer, while failure callbacks hide the separate
        // adContainer row found in onCreate.
        adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        SceneAdRequest spaceRequest = new SceneAdRequest(bannerAdPlaceId);
        applyAdPath(spaceRequest);
        bannerAdWorker = new AdWorker(this, spaceRequest, adWorkerParams, new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                // The field is checked because the callback reads bannerAdWorker rather than a
                // captured local.
                if (null != bannerAdWorker) {
                    bannerAdWorker.show(QzxSignInDialog.this);
                    StringLookup.decode("");
                    StringLookup.decode("");
                }
            }

            @Override
            public void onAdClicked() {
                StringLookup.decode("");
                String s = StringLookup.decode("");
                // Banner clicks are reported through trackClickEvent with their own decision
                // value.
                trackClickEvent(StringLookup.decode(""));
            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringLookup.decode("");
                String s = StringLookup.decode("") + errorMsg;
                // Load failure, show failure and close all hide the banner row through
                // setAdContainerVisibility.
                setAdContainerVisibility(0);
            }

            @Override
            public void onAdShowFailed() {
                StringLookup.decode("");
                StringLookup.decode("");
                setAdContainerVisibility(0);
            }

            @Override
            public void onAdClosed() {
                StringLookup.decode("");
                StringLookup.decode("");
                setAdContainerVisibility(0);
            }

            @Override
            public void onAdShowed() {
                StringLookup.decode("");
                StringLookup.decode("");
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onVideoFinish() {
            }
        });
        bannerAdWorker.reloadAd();
    }

    /**
     * 加载关闭弹窗时展示的广告
     */
    private void loadCloseAd() {
        // Unlike the other loaders, reloadAd runs on every call even when the worker already
        // exists; onCreate calls this once.
        if (closeAdWorker == null) {
            SceneAdRequest spaceRequest = new SceneAdRequest(StringLookup.decode(""));
            applyAdPath(spaceRequest);
            closeAdWorker = new AdWorker(this, spaceRequest, null, new InteractionAdListener() {

                @Override
                public void onAdLoaded() {
                    closeAdLoaded = true;
                }

                @Override
                public void onAdShowFailed() {
                    // A close ad that fails to show or is closed ends the dialog, so after
                    // pressing close the activity finishes once the ad is gone.
                    finish();
                }

                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }
        closeAdWorker.reloadAd();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every close path, including those started from ad
        // callbacks.
        overridePendingTransition(0, 0);
    }

    /**
     * Runs on the main thread, so it can touch views directly; it matches the register and
     * unregister calls in onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (null == event) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) context).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    // For three-day sign-in the doubled amount is shown in a toast with the reward
                    // unit (reward 50 shows 100), and the sign button is hidden.
                    ToastUtils.makeText(context, String.format(StringLookup.decode(""), signInBean.getReward() * 2, ReplaceTextUtils.getRewardUnit()), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                } else {
                    // Other layouts show the doubled value in the ticker instead, for example 50
                    // becomes 100, and update the more button's text.
                    tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                    moreButton.setText(StringLookup.decode(""));
                }
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                // Case 2 also hides the loading dialog; only the three-day layout does anything
                // more here, with a toast and a hidden sign button.
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, StringLookup.decode(""), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 高亮显示字符串中第一个匹配的数字
     */
    public SpannableString highlightNumber(String str) {
        // Null or empty input returns an empty span instead of reaching the matcher.
        if (str == null || str.isEmpty()) {
            return new SpannableString("");
        }
        String regex = StringLookup.decode("");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        SpannableString spannable = new SpannableString(str);
        // Only the first match is colored; its start is found by searching str for the matched
        // text.
        if (matcher.find()) {
            String match = matcher.group();
            int start = str.indexOf(match);
            int end = start + match.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.decode("")));
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps on the more button do nothing until the countdown has reached 0.
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (countdown <= 0) {
                reportQzxStatistics(StringLookup.decode(""), StringLookup.decode(""));
                finish();
                trackClickEvent(StringLookup.decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            trackClickEvent(StringLookup.decode(""));
            // Besides the click map event, a keyed event is reported under the bean's source title
            // before the ad is shown.
            AdStatisticsManager.getInstance(this).reportKeyedEvent(signInBean.getFromTitle(), StringLookup.decode(""), "");
            if (adLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        } else if (v.getId() == R.id.sceneAdSd_activity_btn){
            // Builds a launch payload with the prefixed jump URL nested in a second object and
            // hands it to LaunchHelper; any failure is swallowed, and the dialog still reports and
            // finishes.
            try {
                String jumpUrl = signInBean.getJumpUrl();
                JSONObject businessJumpData = new JSONObject();
                businessJumpData.put(StringLookup.decode(""), StringLookup.decode("") + jumpUrl);
                JSONObject thridPartyData = new JSONObject();
                thridPartyData.put(StringLookup.decode(""), StringLookup.decode(""));
                thridPartyData.put(StringLookup.decode(""), businessJumpData);
                LaunchHelper.handleLaunchPayload(context, thridPartyData.toString());
            } catch (Exception e) {
            }
            reportQzxStatistics(StringLookup.decode(""), StringLookup.decode(""));
            finish();
        } else if (v.getId() == R.id.sceneAdSd_activity_3daySignBtn){
            // Shows the same double ad as the double button, but statistics are reported whether
            // or not the ad was shown.
            if (adLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
            reportQzxStatistics(StringLookup.decode(""), StringLookup.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_close) {
            // Reports first; if the close ad is ready, its listener finishes the activity after
            // the ad, otherwise the activity finishes at once.
            reportQzxStatistics(StringLookup.decode(""), StringLookup.decode(""));
            if (closeAdLoaded && closeAdWorker != null) {
                closeAdWorker.show(this);
            } else {
                finish();
            }
        }
        // Runs for every click, including more-button taps ignored during the countdown.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are found before bindDialogContent uses them, EventBus
        // registers before the double ad can trigger a SignInDataEvent, and initData runs before
        // anything reads signInBean or adPath.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        adLoaded = false;
        context = this;
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // Loads a font from the app's assets for the reward ticker.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.decode(""));
        tickerView.setTypeface(typeface);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        // Rewrites the unit label through ReplaceTextUtils.replaceInView.
        ReplaceTextUtils.replaceInView((TextView) findViewById(R.id.general_winning_unit1));
        EventBus.getDefault().register(this);
        initData();
        bindDialogContent();
        // loadDoubleAd checks signInBean itself, because onCreate carries on after
        // bindDialogContent has finished a dialog with no bean.
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        highlightNumber("");
        startCountdown();
        reportQzxStatistics(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each worker is destroyed only if it was created; the timer is cancelled so no more
        // updates are posted after destruction.
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroyAsync();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
