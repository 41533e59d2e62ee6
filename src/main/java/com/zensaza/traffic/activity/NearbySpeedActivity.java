/*
 * Lists nearby speed-test results on one screen. onCreate fetches a list from
 * NearbySpeedBean.getRandomSpeeds and hands it to a NearbySpeedAdapter on the RecyclerView, and
 * the back button closes the screen.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.NearbySpeedAdapter;
import com.zensaza.traffic.bean.NearbySpeedBean;

import java.util.ArrayList;

public class NearbySpeedActivity extends AppCompatActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, NearbySpeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_speed);
        StatusBarUtils.setTransparentStatusBar(this, false);
        findViewById(R.id.back_btn_flow).setOnClickListener(this::onBackClick);

        // Fetched on each creation of the screen, so a recreated screen asks for a fresh list.
        ArrayList<NearbySpeedBean> speeds = NearbySpeedBean.getRandomSpeeds();

        // The adapter keeps this list as its rows; nothing else here refers to it afterwards.
        NearbySpeedAdapter adapter = new NearbySpeedAdapter(speeds);
        ((RecyclerView) findViewById(R.id.nearbySpeedRw)).setAdapter(adapter);
    }


    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Closes the screen, then reports the click to the analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
