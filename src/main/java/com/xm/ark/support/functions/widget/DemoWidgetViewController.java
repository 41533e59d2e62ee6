/*
 * Drives a home-screen widget through a single shared instance: both static getters return it, so
 * the view generator and the updater act on the same data. When bindViews runs, it fills text
 * fields, two icons and a root click intent into RemoteViews. It uses the data last passed to
 * updateWidget, or builds placeholder data if none has been set. updateWidget swaps the data and
 * asks the base class to redraw, so a push made before the first bind replaces the placeholder
 * values entirely.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.obraren.step_obraren.StringLookup;

/**
 * demo
 *
 */
@Deprecated
public class DemoWidgetViewController extends BaseWidgetView {

    /**
     * Holds the application context captured when the singleton is first created; contexts passed
     * to later getter calls are not used.
     */
    private Context context;

    /**
     * Created lazily by obtainView and kept for the life of the process.
     */
    private static DemoWidgetViewController instance;

    /**
     * Null until the first bind or update; a null value makes bindViews rebuild placeholder data.
     */
    private WidgetData widgetData;

    private DemoWidgetViewController(Context context) {
        this.context = context;
    }

    public static IWidgetViewGenerator getGenerator(Context context) {
        // Returns the same object as getWidgetUpdater, so generation and updates share widgetData.
        return obtainView(context);

    }

    public static IWidgetUpdater getWidgetUpdater(Context context) {
        return obtainView(context);
    }


    /**
     * On the first call, the caller's context is reduced to its application context, so the stored
     * reference outlives no activity.
     */
    private static BaseWidgetView obtainView(Context context) {
        if (instance == null) {
            instance = new DemoWidgetViewController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Produces fixed sample content: two mipmap icons plus seven strings, each looked up through
     * StringLookup.
     */
    private WidgetData buildWidgetData() {

        //模拟数据的获取
        Builder dataBuilder = new Builder();
        dataBuilder.icon1Res(R.mipmap.energy_bottle)
                .icon2Res(R.mipmap.icon_jindou)
                .part1Title(StringLookup.lookup(""))
                .part2Title(StringLookup.lookup(""))
                .temp1(StringLookup.lookup(""))
                .temp2(StringLookup.lookup(""))
                .weather1(StringLookup.lookup(""))
                .weather2(StringLookup.lookup(""))
                .air(StringLookup.lookup(""));

        return dataBuilder.build();
    }

    /**
     * Fills the layout from getLayoutRes; each view id set here must exist in that layout or
     * RemoteViews fails when applied.
     */
    @Override
    protected void bindViews(RemoteViews views) {

        //根据自己的需求用布局填充数据
        if (widgetData == null) {
            // Runs only when no data was pushed yet, or after updateWidget was given null.
            widgetData = buildWidgetData();
        }

        views.setTextViewText(R.id.tv_title_1, widgetData.part1Title);
        views.setTextViewText(R.id.tv_title_2, widgetData.part2Title);
        views.setImageViewResource(R.id.iv_part_1, widgetData.icon1Res);
        views.setImageViewResource(R.id.iv_part_2, widgetData.icon2Res);
        views.setTextViewText(R.id.tv_temp_1, widgetData.temp1);
        views.setTextViewText(R.id.tv_weather_1, widgetData.weather1);
        views.setTextViewText(R.id.tv_temp_2, widgetData.temp2);
        views.setTextViewText(R.id.tv_weather_2, widgetData.weather2);
        views.setTextViewText(R.id.tv_air, widgetData.air);

        // 填充点击事件
        PendingIntent clickIntent = generateDefaultClickPendingIntent(context);
        // The click target is the layout root, so a tap anywhere on the widget fires the default
        // intent built by the base class.
        views.setOnClickPendingIntent(R.id.fl_root, clickIntent);
    }

    @Override
    protected int getLayoutRes() {
        //返回你自定义的布局
        return R.layout.layout_cus_widget_2;
    }

    /**
     * The count parameter is appended to a looked-up string to form a page name; nothing else is
     * done with it here.
     */
    @Override
    public void onEnable(Context context, int count) {
        //TODO 上报以及其他业务处理，记得加布局应该在哪里
        StringLookup.lookup("");
        String pageName = StringLookup.lookup("") + count;
    }

    @Override
    public void onDisable(Context context, int count) {

        //TODO 上报以及其他业务处理，记得加布局应该在哪里
        StringLookup.lookup("");
        String pageName = StringLookup.lookup("") + count;

    }


    /**
     * Casts without checking, so any argument other than a WidgetData or null throws
     * ClassCastException. For example, updateWidget(null) clears the data, and the redraw then
     * falls back to buildWidgetData.
     */
    @Override
    public void updateWidget(Object data) {
        widgetData = (WidgetData) data;
        notifyWidgetDataChange(context);

    }


    /**
     * Immutable snapshot of one render; bindViews reads its private fields directly, as the
     * enclosing class allows.
     */
    public static class WidgetData {
        private String part1Title;
        private String part2Title;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String air;

        private int icon1Res;
        private int icon2Res;

        private WidgetData(Builder builder) {
            this.part1Title = builder.part1Title;
            this.part2Title = builder.part2Title;
            this.temp1 = builder.temp1;
            this.temp2 = builder.temp2;
            this.weather1 = builder.weather1;
            this.weather2 = builder.weather2;
            this.air = builder.air;
            this.icon1Res = builder.icon1Res;
            this.icon2Res = builder.icon2Res;
        }
    }

    /**
     * Fields left unset stay null or zero and are copied into WidgetData unchanged.
     */
    public final static class Builder {
        private String part1Title;
        private String part2Title;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String air;

        private int icon1Res;
        private int icon2Res;

        public Builder() {
        }

        public Builder part1Title(String val) {
            part1Title = val;
            return this;
        }

        public Builder part2Title(String val) {
            part2Title = val;
            return this;
        }

        public Builder temp1(String val) {
            temp1 = val;
            return this;
        }

        public Builder temp2(String val) {
            temp2 = val;
            return this;
        }

        public Builder weather1(String val) {
            weather1 = val;
            return this;
        }

        public Builder weather2(String val) {
            weather2 = val;
            return this;
        }

        public Builder air(String val) {
            air = val;
            return this;
        }

        public Builder icon1Res(int val) {
            icon1Res = val;
            return this;
        }

        public Builder icon2Res(int val) {
            icon2Res = val;
            return this;
        }

        public WidgetData build() {
            return new WidgetData(this);
        }
    }
}
