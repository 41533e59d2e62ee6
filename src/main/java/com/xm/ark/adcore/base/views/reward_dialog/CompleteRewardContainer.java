/*
 * Shows the finished-reward panel. bindData keeps the reward bean, fills the total-award,
 * user-coin and title texts, and loads the recommend banner. onClick then turns taps into listener
 * calls. Continue and close both call onClose, and continue also reports an analytics event. The
 * banner and the earn-more button go through openRecommend, which may open the bean's recommend
 * protocol, then closes the dialog, grants the reward and reports an event. Until bindData has run
 * with a non-null bean, clicks still reach the listener but send no report.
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

public class CompleteRewardContainer extends RewardContainer implements View.OnClickListener{
    private final TextView totalAwardCoinText;
    private final TextView totalCoinText;
    private final ImageView bannerView;
    private final TextView titleText;

    /**
     * Shared between bindData and the click paths; stays null until a non-null bean is bound.
     */
    private AdModuleExcitationBean rewardBean;

    /**
     * super must run first because it inflates the layout that every findView call here searches.
     */
    public CompleteRewardContainer(Context context, ViewGroup parent, RewardListener listener) {
        super(context, parent, listener);
        totalAwardCoinText = findView(R.id.total_award_coin_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        bannerView = findView(R.id.banner);
        bannerView.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleText = findView(R.id.title);
    }


    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatch is by view id, so an id not listed below only reaches the tracking call at the
        // end.
        int i = v.getId();
        if (i == R.id.continue_btn) {
            // The event is reported only when a listener exists, and it is sent after the dialog
            // has been told to close.
            if (listener != null) {
                listener.onClose();
                if (rewardBean != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringLookup.decode(""), rewardBean.getModuleName());
                    map.put(StringLookup.decode(""), StringLookup.decode(""));
                    // One of two decoded values is picked by the listener's current completion
                    // state.
                    map.put(StringLookup.decode(""), StringLookup.decode(listener.isCompleted() ? "" : ""));
                    map.put(StringLookup.decode(""), StringLookup.decode(""));
                    AdStatisticsManager.getInstance(v.getContext()).reportMapEvent(StringLookup.decode(""), map);
                }
            }
        } else if (i == R.id.earn_more_btn) {
            // The earn-more button and the banner share openRecommend and differ only in the type
            // string that is reported.
            openRecommend(v.getContext(), StringLookup.decode(""));
        } else if (i == R.id.banner) {
            openRecommend(v.getContext() , StringLookup.decode(""));
        } else if (i == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }
        // Every click, matched or not, is handed to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With no listener nothing happens, not even the report. Otherwise the order is: open the
     * protocol, close, reward, report.
     */
    private void openRecommend(Context context, String type) {
        if (listener != null) {
            // The protocol is opened only when the bean holds a non-empty one, and it opens before
            // the dialog closes.
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                //打开推荐
                listener.onOpenProtocol(rewardBean.getRecommendProtocol());
            }
            listener.onClose();
            listener.onReward();
            if (rewardBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringLookup.decode(""), rewardBean.getModuleName());
                map.put(StringLookup.decode(""), StringLookup.decode(""));
                map.put(StringLookup.decode(""), StringLookup.decode(listener.isCompleted() ? "" : ""));
                map.put(StringLookup.decode(""), type);
                map.put(StringLookup.decode(""), rewardBean.getRecommendModuleName());
                AdStatisticsManager.getInstance(context).reportMapEvent(StringLookup.decode(""), map);
            }
        }
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // A null bean is ignored, so the previously bound bean and texts remain.
        if (rewardBean == null) {
            return;
        }

        this.rewardBean = rewardBean;

        if (totalAwardCoinText != null) {
            totalAwardCoinText.setText(String.format(StringLookup.decode(""), rewardBean.getTotalAward(), ReplaceTextUtils.getRewardUnit()));
        }

        if (bannerView != null) {
            // The banner URL comes from the recommend module, loaded with the shared default
            // display options.
            ImageLoader.getInstance().displayImage(rewardBean.getRecommendModuleBanner(),
                    bannerView, ImageOptionUtils.getDefaultOption());
        }

        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringLookup.decode(""), ReplaceTextUtils.getRewardUnit(), rewardBean.getUserCoin()));
        }

        titleText.setText(String.format(StringLookup.decode(""), this.rewardBean != null ? this.rewardBean.getModuleName() : ""));
    }
    
}
