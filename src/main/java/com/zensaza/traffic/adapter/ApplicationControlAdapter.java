/*
 * Binds one row per app: its name and icon, the bytes it has used over mobile and Wi-Fi, and the
 * share of its data allowance that is left. In edit mode a row swaps its arrow for a check mark,
 * and taps on that mark reach the child-click listener registered in the constructor. Every bind
 * reads the traffic counts fresh from NetworkStatsHelper, so the figures follow whatever the
 * helper returns at that moment.
 */
package com.zensaza.traffic.adapter;

import android.app.usage.NetworkStatsManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringLookup;

import java.text.DecimalFormat;

import unnamed.NetworkStatsHelper;
import unnamed.ByteCountFormatter;

public class ApplicationControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationControlAdapter() {
        super(R.layout.adapter_application_control);
        // Registers iv_check so taps on it reach the adapter's child-click listener instead of
        // counting as a row click.
        addChildClickViewIds(R.id.iv_check);
    }

    /**
     * Needs API 23, the level where NetworkStatsManager is available.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {

        ImageView iv_right_arrow = helper.getView(R.id.iv_right_arrow);
        ImageView iv_check = helper.getView(R.id.iv_check);

        // Edit mode shows only the check mark and normal mode shows only the arrow, so the two
        // never appear together.
        if (item.isEdit()) {
            iv_right_arrow.setVisibility(View.GONE);
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_right_arrow.setVisibility(View.VISIBLE);
            iv_check.setVisibility(View.GONE);
        }

        // 图标的 对号 或者 圆圈
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_check, R.drawable.icon_check_sel);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.icon_check_nor_sel);
        }

        //显示应用名称
        CharSequence loadLabel = item.getPackageInfo().applicationInfo.loadLabel(getContext().getPackageManager());
        helper.setText(R.id.tv_app_name, loadLabel);
        //显示应用图标
        Drawable loadIcon = item.getPackageInfo().applicationInfo.loadIcon(getContext().getPackageManager());
        ImageView imageView = helper.getView(R.id.iv_head_img);
        Glide.with(getContext()).load(loadIcon).into(imageView);

        //显示已用流量  可用流量
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) getContext().getSystemService(StringLookup.decode(""));
        // The app's uid is the key for all four traffic lookups below.
        int uid = item.getPackageInfo().applicationInfo.uid;

        // Adds received and sent bytes on mobile and on Wi-Fi; the mobile lookups also take the
        // Context, while the Wi-Fi ones take only the uid.
        long totalBytes = NetworkStatsHelper.getInstance(networkStatsManager).getPackageRxBytesMobile(getContext(), uid) +
                NetworkStatsHelper.getInstance(networkStatsManager).getPackageTxBytesMobile(getContext(), uid) +
                NetworkStatsHelper.getInstance(networkStatsManager).getPackageRxBytesWifi(uid) +
                NetworkStatsHelper.getInstance(networkStatsManager).getPackageTxBytesWifi(uid);
        String usedTraffic = ByteCountFormatter.format(totalBytes);
        helper.setText(R.id.tv_used_traffic, usedTraffic);

        // 套餐流量以 GB 计, 换算为字节
        float traffic = item.getTraffic();
        // For example, an allowance of 2 becomes 2 × 1024³ = 2147483648 bytes.
        traffic = traffic * 1024f * 1024f * 1024f;

        DecimalFormat format = new DecimalFormat(StringLookup.decode(""));
        String surplusTraffic = "";
        // A zero allowance gets its own text, which also keeps the division below from dividing by
        // zero.
        if (traffic == 0) {
            surplusTraffic = StringLookup.decode("");
        } else {
            // Used share in percent; for example, 536870912 bytes used of 2147483648 gives 25, so
            // 75 is shown as remaining.
            float pint = ((float) totalBytes / traffic) * 100f;
            // Use beyond the whole allowance gets a fixed text instead of a negative remainder.
            if (pint > 100) {
                surplusTraffic = StringLookup.decode("");
            } else {
                float surplusPer = (100f - pint);
                surplusTraffic = format.format(surplusPer);
            }
        }
        // The same suffix is appended in all three cases.
        surplusTraffic = surplusTraffic + StringLookup.decode("");
        helper.setText(R.id.tv_surplus_traffic, surplusTraffic);


    }

}
