package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/** The tip shown when the user leaves a page with a day reward still to collect. */
public class DayRewardExitTipDialog extends Dialog {
    private final TextView message;

    public DayRewardExitTipDialog(Activity activity) {
        super(activity);
        message = new TextView(activity);
        message.setPadding(48, 48, 48, 48);
        setContentView(message);
    }

    public void showExitTip(AdModuleExcitationBean data) {
        message.setText(DayRewardFloatView.lines(data));
        show();
    }
}
