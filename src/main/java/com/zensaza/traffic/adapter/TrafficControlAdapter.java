/*
 * Binds app rows in which a null item, or one without package info, stands for an add entry shown
 * with an add icon and a fixed label. Every other item shows its app's icon and label, loaded
 * through the PackageManager.
 */
package com.zensaza.traffic.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringLookup;

public class TrafficControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public TrafficControlAdapter() {
        super(R.layout.adapter_traffic_control);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {

        // Both branches set the icon and the name, so a recycled row never keeps the previous
        // app's picture or label.
        if (item == null || item.getPackageInfo() == null) {
            /** 添加 图标*/
            ((ImageView) helper.getView(R.id.iv_traffic_control_img))
                    .setImageResource(R.mipmap.icon_traffic_control_list_add);
            helper.setText(R.id.tv_traffic_control_name, StringLookup.decode(""));
        } else {

            /** 显示图标*/
            ImageView iv_traffic_control_img = helper.getView(R.id.iv_traffic_control_img);
            // The icon is loaded on each bind and set directly on the view.
            Drawable drawable = item.getPackageInfo().applicationInfo.loadIcon(getContext().getPackageManager());
            iv_traffic_control_img.setImageDrawable(drawable);

            /** 显示 名字*/
            helper.setText(R.id.tv_traffic_control_name,
                    item.getPackageInfo().applicationInfo.loadLabel(getContext().getPackageManager()));
        }
    }

}
