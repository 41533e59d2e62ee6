/*
 * Shows a second finished-reward layout with a title, two text lines and a recommend image.
 * bindData keeps the bean and fills these views, and onClick maps the close button and the image
 * to listener calls. Tapping the image opens the bean's recommend protocol when there is one,
 * closes the dialog and reports an analytics event. That event also carries the quit-banner image
 * name, and unlike the first layout this path never calls onReward. Custom text lines on the bean
 * replace the coin and award texts for one binding only.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class CompleteRewardContainer2 extends RewardContainer implements View.OnClickListener{

    private final TextView titleText;
    private final TextView myCoinText;
    private final TextView todayRewardText;
    private final ImageView recImage;

    /**
     * Read by openRecommend for the protocol and report values; null until a non-null bean is
     * bound.
     */
    private AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer2(Context context, ViewGroup parent, RewardListener listener) {
        super(context, parent, listener);
        titleText = findView(R.id.title);
        myCoinText = findView(R.id.my_coin);
        todayRewardText = findView(R.id.today_reward);

        findView(R.id.close_btn).setOnClickListener(this);
        recImage = findView(R.id.rec_img);
        recImage.setOnClickListener(this);

    }


    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (i == R.id.rec_img) {
            // The image is the only entry to openRecommend in this layout.
            openRecommend(v.getContext(), StringLookup.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a listener the method does nothing. Otherwise it opens the protocol if present,
     * closes the dialog, then reports when a bean is bound.
     */
    private void openRecommend(Context context, String type) {
        if (listener != null) {
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                //打开推荐
                listener.onOpenProtocol(rewardBean.getRecommendProtocol());
            }
            listener.onClose();
            if (rewardBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringLookup.decode(""), rewardBean.getModuleName());
                map.put(StringLookup.decode(""), StringLookup.decode(""));
                map.put(StringLookup.decode(""), StringLookup.decode(listener.isCompleted() ? "" : ""));
                map.put(StringLookup.decode(""), type);
                map.put(StringLookup.decode(""), rewardBean.getRecommendModuleName());
                map.put(StringLookup.decode(""), rewardBean.getQuitBannerImgName());
                AdStatisticsManager.getInstance(context).reportMapEvent(StringLookup.decode(""), map);
            }
        }
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // A null bean is ignored and leaves the previous binding in place.
        if (rewardBean == null) {
            return;
        }

        this.rewardBean = rewardBean;

        titleText.setText(String.format(StringLookup.decode(""), rewardBean.getModuleName()));

        // An empty first custom line selects the default coin and award texts built from the
        // bean's numbers.
        if (TextUtils.isEmpty(this.rewardBean.getTextLine1())) {
            myCoinText.setText(String.format(StringLookup.decode(""), ReplaceTextUtils.getRewardUnit(), rewardBean.getUserCoin()));
            todayRewardText.setText(String.format(StringLookup.decode(""), rewardBean.getTotalAward(),
                    ReplaceTextUtils.getRewardUnit()));

        } else {
            // the custom text lines are shown once, then cleared
            myCoinText.setText(this.rewardBean.getTextLine1());
            // Opaque white, applied only on the custom-text path; the default path never resets
            // it.
            myCoinText.setTextColor(0xffffffff);
            // An empty second line leaves today's reward text as it already was.
            if (!TextUtils.isEmpty(this.rewardBean.getTextLine2())) {
                todayRewardText.setText(this.rewardBean.getTextLine2());
            }
            // Clearing both lines on the bean itself means a later bindData with the same object
            // takes the default branch.
            this.rewardBean.setTextLine1("");
            this.rewardBean.setTextLine2("");
        }

        // Without a URL the image view keeps whatever it already showed.
        if (!TextUtils.isEmpty(rewardBean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(rewardBean.getQuitBannerImgUrl(),
                    recImage, ImageOptionUtils.getDefaultOption());
        }
    }
    
}
