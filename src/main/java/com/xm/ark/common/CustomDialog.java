/*
 * Dialog whose content is the layout resource given at construction, with the title bar removed
 * when it is created.
 */
package com.xm.ark.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * 以给定布局为内容、无标题的对话框
 */
public class CustomDialog extends Dialog {

    private final int mLayoutRes;

    public CustomDialog(Context context, int layoutRes) {
        super(context);
        this.mLayoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutRes);
    }
}
