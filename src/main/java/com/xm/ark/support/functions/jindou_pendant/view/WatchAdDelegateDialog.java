/*
 * Pre-video transition dialog: the constructor builds one centred TextView as the whole content,
 * and show(bean) fills it from the bean or a default string, adds the coin count, sets its
 * visibility and then shows the dialog.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.xm.ark.support.R;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

/**
 * 看视频前的过渡弹窗：显示提示语（与金豆数）
 */
public class WatchAdDelegateDialog extends Dialog {

    private final TextView tipsView;

    public WatchAdDelegateDialog(Context context) {
        super(context);
        tipsView = new TextView(context);
        tipsView.setId(R.id.f_watch_ad_tips);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextColor(context.getResources().getColor(R.color.f_dialog_text));
        // 24dp turned into pixels by screen density, e.g. density 3 gives 72px on every side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        tipsView.setPadding(padding, padding, padding, padding);
        setContentView(tipsView);
        // The back key and outside taps can't close it, so whoever shows it must dismiss it.
        setCancelable(false);
    }

    public void show(VideoAdTransitionBean bean) {
        String tips = bean != null && !TextUtils.isEmpty(bean.getTips())
                ? bean.getTips() : getContext().getString(R.string.f_watch_ad_tip);
        // Only a positive coin adds a suffix: tips "Watch" with coin 50 becomes "Watch +50", while
        // coin 0 leaves "Watch".
        if (bean != null && bean.getCoin() > 0) {
            tips = tips + " +" + bean.getCoin();
        }
        tipsView.setText(tips);
        if (bean == null || bean.isShowDialogContent()) {
            tipsView.setVisibility(android.view.View.VISIBLE);
        } else {
            tipsView.setVisibility(android.view.View.INVISIBLE);
        }
        show();
    }
}
