/*
 * Implements the router's home service. init keeps the application context. openHome starts
 * MainActivity with the bucket id and value as extras, and finishLaunch closes the launch activity
 * if it is still open.
 */
package com.quavafen.stepaward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.router.HomeService;
import com.obraren.tool.router.Router;
import com.quavafen.stepaward.module.main.MainActivity;
import com.rn.io.utils.ActivityUtils;

/**
 * Opens the main screen at the end of the launch flow, handing on the launch screen's extras
 * (notification and shortcut), and closes the launch screen.
 */
@Route(path = Router.HOME_SERVICE_PATH)
public class HomeServiceImpl implements HomeService {
    public static final String EXTRA_BUCKET_ID = "bucket_id";
    public static final String EXTRA_BUCKET_VALUE = "bucket_value";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void openHome(int bucketId, String bucketValue) {
        Activity launch = ActivityUtils.getLaunchActivity();
        // Starting from the launch activity keeps the main screen in its task. Without it, the
        // application context is used, and Android requires FLAG_ACTIVITY_NEW_TASK when starting
        // from outside an activity.
        Context from = launch != null ? launch : context;
        Intent intent = new Intent(from, MainActivity.class);
        if (launch != null && launch.getIntent().getExtras() != null) {
            intent.putExtras(launch.getIntent().getExtras());
        } else if (launch == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These are put after the copied extras, so they win over any launch extras with the same
        // names.
        intent.putExtra(EXTRA_BUCKET_ID, bucketId);
        intent.putExtra(EXTRA_BUCKET_VALUE, bucketValue);
        from.startActivity(intent);
    }

    @Override
    public void finishLaunch() {
        Activity launch = ActivityUtils.getLaunchActivity();
        // An activity that is already finishing is skipped, so a second call does nothing.
        if (launch != null && !launch.isFinishing()) {
            launch.finish();
        }
    }
}
