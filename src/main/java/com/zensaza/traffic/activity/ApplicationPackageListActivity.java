/*
 * Lists installed packages so that one of them can be given a traffic value. loadPackages reads
 * the packages on a background thread into packageList, then posts message 1 to handler, which
 * hands the list to the adapter on the main thread. Tapping a row opens AppTrafficSetDialog for
 * that entry. Its confirm callback stores the value on the entry, returns the entry with result
 * code 2, merges it into the list kept in Hawk and finishes the activity.
 */
package com.zensaza.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.AppUtils2;
import com.zensaza.traffic.adapter.ApplicationPackageAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationPackListBinding;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:应用包列表
 **/

public class ApplicationPackageListActivity extends AbstractActivity<ActivityApplicationPackListBinding> {
    private ApplicationPackageAdapter adapter;
    /**
     * Started at most once per activity instance by loadPackages; onDestroy clears the reference.
     */
    private Thread loadThread;
    /**
     * Filled by the loading thread; the adapter receives it only after that thread has finished
     * adding and posted message 1.
     */
    private List<ApplicationPackAgeBean> packageList = new ArrayList<>();
    private Context context;
    /**
     * One dialog is reused across taps; its listener is replaced on each tap.
     */
    private  AppTrafficSetDialog trafficDialog;


    @Override
    protected ActivityApplicationPackListBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationPackListBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }

    /**
     * Built during field initialization with the no-argument constructor, so it is bound to the
     * looper of the thread that creates the activity, the main thread, and handleMessage runs
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled: it is the loading thread's signal that
            // packageList is complete.
            if (msg.what == 1) {
                adapter.setNewInstance(packageList);

            }
        }
    };

    @Override
    protected void initView() {
        context = this;
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        binding.titleText.setText(StringLookup.lookup(""));
        loadPackages();

    }

    private void loadPackages() {
        if (adapter == null) {
            adapter = new ApplicationPackageAdapter();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        // The null check stops repeated calls from starting a second scan, which would append
        // every package to packageList again.
        if (loadThread == null) {
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The returned collection is copied into a new ArrayList before iterating;
                    // each PackageInfo becomes one bean, in the same order.
                    List<PackageInfo> packageInfoList = new ArrayList<PackageInfo>(AppUtils2.getInstalledPackages(context));


                    for (int i = 0; i < packageInfoList.size(); i++) {

                        ApplicationPackAgeBean packAgeBean = new ApplicationPackAgeBean();
                        packAgeBean.setPackageInfo(packageInfoList.get(i));
                        packageList.add(packAgeBean);


                    }
                    handler.sendEmptyMessage(1);

                    Thread.currentThread().interrupt();
                }
            });
            loadThread.start();
        }

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    /**
     * 设置流量弹窗
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (trafficDialog==null){
            trafficDialog =new AppTrafficSetDialog();
        }
        trafficDialog.setListener((traffic, appInfo) -> {
            saveTraffic(traffic, appInfo);
        });
        trafficDialog.show(getSupportFragmentManager(), " ");
        // The tapped bean is read from the adapter's data at the clicked position and handed to
        // the dialog after show is called.
        trafficDialog.setAppInfo(this.adapter.getData().get(position));
    }

    /**
     * 保存选中的应用流量并退出
     */
    private void saveTraffic(String traffic, ApplicationPackAgeBean appInfo) {
        Intent intent = new Intent();
        // Float.valueOf parses the dialog's text, so "1.5" gives 1.5f; text that is not a number
        // throws NumberFormatException before anything is saved.
        appInfo.setTraffic(Float.valueOf(traffic));
        intent.putExtra(StringLookup.lookup(""), appInfo);
        setResult(2, intent);
        if (Hawk.contains(StringLookup.lookup(""))) {
            List<ApplicationPackAgeBean> packAgeBeanList = (List<ApplicationPackAgeBean>) Hawk.get(StringLookup.lookup(""));
            boolean isAdd = false;
            // Matching is by ApplicationInfo uid. Every stored entry with the same uid gets the
            // new info and traffic, and the loop does not break, so several entries can be updated
            // when apps share a uid.
            for (int i = 0; i < packAgeBeanList.size(); i++) {

                if (packAgeBeanList.get(i).getApplicationInfo().uid == appInfo.getApplicationInfo().uid) {
                    packAgeBeanList.get(i).setApplicationInfo(appInfo.getApplicationInfo());
                    packAgeBeanList.get(i).setTraffic(appInfo.getTraffic());
                    isAdd = true;

                }

            }
            // An app with no stored match is inserted at index 0, so the most recently set app
            // comes first.
            if (!isAdd) {
                packAgeBeanList.add(0, appInfo);
            }
            Hawk.put(StringLookup.lookup(""), packAgeBeanList);

        } else {
            List<ApplicationPackAgeBean> packAgeBeanList = new ArrayList<>();
            packAgeBeanList.add(appInfo);
            Hawk.put(StringLookup.lookup(""), packAgeBeanList);
        }

        trafficDialog.dismiss();
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }
}
