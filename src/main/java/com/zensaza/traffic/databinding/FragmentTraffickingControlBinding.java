// View binding for res/layout/fragment_trafficking_control.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.TrafficProgressLayout;

/**
 * Binds the traffic-control page, the largest layout here. It covers the Wi-Fi name and permission
 * texts, plan quota figures with a TrafficProgressLayout bar, day counters, usage totals, a cash
 * row, floating-window switches, two tabs with indicators and content panes, a BarChart, and start
 * and stop icons. Every view is found once by id in the constructor and kept in a public final
 * field, so the page reads and updates them without further lookups.
 */
public final class FragmentTraffickingControlBinding {
    private final LinearLayout rootView;
    public final TextView wifiLabelText;
    public final TextView wifiNameText;
    public final TextView permissionTipText;
    public final TextView grantedText;
    public final TextView openPermissionText;
    public final TextView quotaLabel;
    public final TextView remainingText;
    public final TextView percentText;
    /**
     * The plan bar; its setProgress takes a 0..1 share and a colour string.
     */
    public final TrafficProgressLayout progressLayout;
    public final TextView startDateText;
    public final TextView daysLeftText;
    public final TextView courseSettingText;
    public final TextView usedTotalText;
    public final TextView todayUsedText;
    public final TextView monthTotalText;
    public final TextView listMonthTotalText;
    public final TextView todayTotalText;
    /**
     * Typed LinearLayout, not TextView, so the id cashLayout must name a LinearLayout in the
     * layout.
     */
    public final LinearLayout cashLayout;
    public final TextView moneyText;
    public final TextView openFloatText;
    public final TextView floatOpenedText;
    public final TextView appListIcon;
    /**
     * The indicators are typed as plain View, so any view class under those ids passes the
     * assignment. secondTabLayout must be a TextView.
     */
    public final View firstTabIndicator;
    public final TextView secondTabLayout;
    public final View secondTabIndicator;
    /**
     * Both tab panes are LinearLayout fields, found the same way as the rest; nothing here sets
     * which one is visible.
     */
    public final LinearLayout firstTabContent;
    public final LinearLayout secondTabContent;
    public final TextView chartLabelText;
    /**
     * The chart library's BarChart. The layout must declare that class under barChart, or the cast
     * on assignment fails.
     */
    public final BarChart barChart;
    public final TextView stopIcon;
    public final TextView startIcon;
    public final TextView detailLayout;

    /**
     * These are thirty-two lookups, each a walk of the tree under the root. An id absent from the
     * layout leaves its field null without any error here, so a later use of that field throws
     * NullPointerException.
     */
    private FragmentTraffickingControlBinding(LinearLayout rootView) {
        this.rootView = rootView;
        wifiLabelText = rootView.findViewById(R.id.wifiLabelText);
        wifiNameText = rootView.findViewById(R.id.wifiNameText);
        permissionTipText = rootView.findViewById(R.id.permissionTipText);
        grantedText = rootView.findViewById(R.id.grantedText);
        openPermissionText = rootView.findViewById(R.id.openPermissionText);
        quotaLabel = rootView.findViewById(R.id.quotaLabel);
        remainingText = rootView.findViewById(R.id.remainingText);
        percentText = rootView.findViewById(R.id.percentText);
        progressLayout = rootView.findViewById(R.id.progressLayout);
        startDateText = rootView.findViewById(R.id.startDateText);
        daysLeftText = rootView.findViewById(R.id.daysLeftText);
        courseSettingText = rootView.findViewById(R.id.courseSettingText);
        usedTotalText = rootView.findViewById(R.id.usedTotalText);
        todayUsedText = rootView.findViewById(R.id.todayUsedText);
        monthTotalText = rootView.findViewById(R.id.monthTotalText);
        listMonthTotalText = rootView.findViewById(R.id.listMonthTotalText);
        todayTotalText = rootView.findViewById(R.id.todayTotalText);
        cashLayout = rootView.findViewById(R.id.cashLayout);
        moneyText = rootView.findViewById(R.id.moneyText);
        openFloatText = rootView.findViewById(R.id.openFloatText);
        floatOpenedText = rootView.findViewById(R.id.floatOpenedText);
        appListIcon = rootView.findViewById(R.id.appListIcon);
        firstTabIndicator = rootView.findViewById(R.id.firstTabIndicator);
        secondTabLayout = rootView.findViewById(R.id.secondTabLayout);
        secondTabIndicator = rootView.findViewById(R.id.secondTabIndicator);
        firstTabContent = rootView.findViewById(R.id.firstTabContent);
        secondTabContent = rootView.findViewById(R.id.secondTabContent);
        chartLabelText = rootView.findViewById(R.id.chartLabelText);
        barChart = rootView.findViewById(R.id.barChart);
        stopIcon = rootView.findViewById(R.id.stopIcon);
        startIcon = rootView.findViewById(R.id.startIcon);
        detailLayout = rootView.findViewById(R.id.detailLayout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTraffickingControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTraffickingControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added by hand, so the binding always wraps the
        // inflated LinearLayout and never the parent.
        View root = inflater.inflate(R.layout.fragment_trafficking_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTraffickingControlBinding bind(View rootView) {
        return new FragmentTraffickingControlBinding((LinearLayout) rootView);
    }
}
