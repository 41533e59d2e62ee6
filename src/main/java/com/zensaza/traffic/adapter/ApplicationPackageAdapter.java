/*
 * Binds each app row to its icon and label, both loaded from the package's ApplicationInfo through
 * the PackageManager on every bind.
 */
package com.zensaza.traffic.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

public class ApplicationPackageAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationPackageAdapter() {
        super(R.layout.adapter_application_package);

    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {
        ImageView iv_application_img = helper.getView(R.id.iv_application_img);

        // The icon is loaded on each bind and set straight on the view.
        Drawable drawable = item.getPackageInfo().applicationInfo.loadIcon(getContext().getPackageManager());
        iv_application_img.setImageDrawable(drawable);

        // The label is turned into a String before it is put in the text view.
        String appName = item.getPackageInfo().applicationInfo.loadLabel(getContext().getPackageManager()).toString();
        helper.setText(R.id.tv_traffic_app_name,appName);

    }

}
