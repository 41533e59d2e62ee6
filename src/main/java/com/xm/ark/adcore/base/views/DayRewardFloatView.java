package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/** The web page's floating day-reward view: the reward's two lines of text. */
public class DayRewardFloatView extends TextView {
    private boolean auto;

    public DayRewardFloatView(Context context) {
        super(context);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the view hides by itself (the web container shows it until the page changes it). */
    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean data) {
        setText(lines(data));
    }

    static String lines(AdModuleExcitationBean data) {
        StringBuilder text = new StringBuilder();
        if (data.getTextLine1() != null) text.append(data.getTextLine1());
        if (data.getTextLine2() != null) text.append('\n').append(data.getTextLine2());
        return text.toString();
    }
}
