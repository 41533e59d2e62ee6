/*
 * Shows a dialog that invites the user to add the app widget to the home screen. Callers build the
 * image and texts with Builder, and show() puts the resulting DialogBean and a dismiss listener
 * into a new dialog before displaying it. onViewCreated copies the bean into the inflated layout
 * and wires two buttons: the primary one reports an event, asks for the widget shortcut and
 * dismisses, while the close icon only dismisses. Every dismissal then runs onDismiss, which logs,
 * records the guide as shown in WidgetSpUtil if the checkbox is ticked, and calls the caller's
 * listener. checkBox is assigned in onViewCreated and read in onDismiss.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringLookup;

public class WidgetGuideDialog extends BaseDialog {

    /**
     * Starts as an empty bean, with null texts and a zero image, so a dialog created without
     * show() keeps all of the layout's own content.
     */
    private DialogBean dialogBean = new DialogBean();
    private CheckBox checkBox;
    private DialogInterface.OnDismissListener dismissListener;

    public static void show(FragmentManager fragmentManager, Builder builder,
                            WidgetApi.CheckCallback dismissListener) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        // A null builder gives an empty bean, so every view keeps its layout default.
        dialog.dialogBean = builder != null ? builder.build() : new DialogBean();
        dialog.dismissListener = dismissListener;
        dialog.show(fragmentManager, WidgetGuideDialog.class.getSimpleName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Logger.logEvent(NewAppWidget.TAG, StringLookup.lookup(""));

        // A ticked box stores the guide-shown flag. An unticked box leaves whatever value is
        // already stored.
        if (checkBox.isChecked()) {
            Logger.logEvent(NewAppWidget.TAG, StringLookup.lookup(""));
            WidgetSpUtil.getInstance(getContext()).setGuideShown();
        }
        // The caller is told only after this dialog's own logging and flag writes have finished.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();

        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.content_view);
        // A clickable content view consumes taps on itself, so they do not fall through to what
        // lies behind it.
        rootView.setClickable(true);

        // A zero or negative resource id leaves the layout's image unchanged.
        if (dialogBean.getImgRes() > 0) {
            ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(dialogBean.getImgRes());
        }

        checkBox = view.findViewById(R.id.checkbox);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        setTextIfPresent(dialogBean.getTitle(), (TextView) view.findViewById(R.id.tv_title));
        setTextIfPresent(dialogBean.getDesc(), (TextView) view.findViewById(R.id.tv_desc));
        setTextIfPresent(dialogBean.getBtnText(), tvBtn);
        setTextIfPresent(dialogBean.getCheckBoxText(), checkBox);

        tvBtn.setOnClickListener(this::onRootClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset bean field never clears the text
     * defined in the layout.
     */
    private void setTextIfPresent(String text, TextView tv) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    @SensorsDataInstrumented
    private void onRootClick(View v) {
        AdStatisticsManager.getInstance(getContext())
                .reportPairEvent(StringLookup.lookup(""), StringLookup.lookup(""));
        // The context is taken from the clicked view before dismiss() runs.
        AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
        // Dismissing here triggers onDismiss, so the checkbox state is saved on this path as well.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Read-only holder for the dialog's content. Its constructors are private, so only this class
     * and Builder can create one.
     */
    public static class DialogBean {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        private DialogBean() {
        }

        private DialogBean(Builder builder) {
            this.imgRes = builder.imgRes;
            this.title = builder.title;
            this.desc = builder.desc;
            this.btnText = builder.btnText;
            this.checkBoxText = builder.checkBoxText;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }
    }


    /**
     * Each setter returns this so calls can be chained. Any field left unset stays null or 0, and
     * the dialog treats that as "keep the layout default".
     */
    public static final class Builder {
        private String btnText;
        private String checkBoxText;
        private String desc;
        private int imgRes;
        private String title;

        public Builder() {
        }

        public DialogBean build() {
            return new DialogBean(this);
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
