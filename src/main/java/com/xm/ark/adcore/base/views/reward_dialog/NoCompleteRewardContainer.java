/*
 * Shows the not-yet-finished reward panel. bindData fills the play and award summary, the
 * remaining count, the user's coin, a progress bar and the title from the bean. onClick turns the
 * continue and close buttons into listener calls. Continue closes the dialog and, whenever a bean
 * is bound, reports an analytics event, even if no listener is set. The bound bean is the only
 * state shared between binding and clicks.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.ReplaceTextUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Locale;

public class NoCompleteRewardContainer extends RewardContainer implements View.OnClickListener{

    private TextView playTimeText;
    private DayRewardProgressBar progressBar;
    private final TextView remainTimeText;
    private final TextView totalCoinText;
    private final TextView titleText;

    private AdModuleExcitationBean rewardBean;

    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardListener listener) {
        super(context, parent, listener);
        playTimeText = findView(R.id.play_time_tv);
        progressBar = findView(R.id.reward_progress);
        remainTimeText = findView(R.id.remaing_time_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        titleText = findView(R.id.title);
        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
    }


    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.continue_play_btn) {
            if (listener != null) {
                listener.onClose();
            }
            // This report does not depend on the listener, unlike the continue path in the
            // finished layout.
            if (rewardBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringLookup.decode(""), rewardBean.getModuleName());
                map.put(StringLookup.decode(""), StringLookup.decode(""));
                map.put(StringLookup.decode(""), StringLookup.decode(""));
                map.put(StringLookup.decode(""), StringLookup.decode(""));
                AdStatisticsManager.getInstance(v.getContext()).reportMapEvent(StringLookup.decode(""), map);
            }
        } else if (i == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }
        // Every click, including ids not matched above, is passed to the auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // The bean is stored before the null check, so binding null clears the earlier bean and
        // stops later continue reports.
        this.rewardBean = rewardBean;

        if (rewardBean == null) {
            return;
        }

        if (playTimeText != null) {
            // The result goes through Html.fromHtml, so the decoded format may contain markup.
            // Locale.CHINESE keeps number formatting independent of the device locale.
            playTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, StringLookup.decode(""), rewardBean.getModuleAction(), rewardBean.getTotalAwardCount(), rewardBean.getTotalAward(), ReplaceTextUtils.getRewardUnit())));
        }
        if (remainTimeText != null) {
            remainTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, StringLookup.decode(""), rewardBean.getUsableAwardCount())));
        }

        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringLookup.decode(""), ReplaceTextUtils.getRewardUnit(), rewardBean.getUserCoin()));
        }

        if(progressBar != null) {
            // The progress bar gets the total award first and today's award second.
            progressBar.updateProgress(rewardBean.getTotalAward(), rewardBean.getTodayAward());
        }

        titleText.setText(String.format(StringLookup.decode(""), rewardBean.getModuleName()));
    }
}
