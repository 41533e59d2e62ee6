/*
 * Full-screen activity that acts as a new-user dialog. onCreate inflates the layout and calls
 * readConfig, which loads a ZjtxNewUserDialogBean from the launching intent, then
 * fillDialogContent, which puts the bean's texts into two views. If no bean was loaded, the
 * activity finishes at once. Tapping the close or open button reports a map event with the bean's
 * reward data, then finishes. The back key is consumed, and finish suppresses the exit animation.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

/**
 * 新用户弹框
 */

public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener{

    private static final String dialogTag = StringLookup.lookup("");


    public static final String CONFIG = StringLookup.lookup("");

    /**
     * Intent extra key for a ZjtxNewUserDialogBean passed as a Serializable object.
     */
    public static final String CONFIG_JSON_OBJECT = StringLookup.lookup("");

    //config配置内容为json字符串
    public static final String CONFIG_STRING = StringLookup.lookup("");
    private ImageView openButton;
    private ImageView closeButton;
    private TextView exchangeText;
    private ZjtxNewUserDialogBean dialogBean;

    private void readConfig() {
        Intent intent = getIntent();
        // The JSON string extra wins: the Serializable extra is read only when no string extra is
        // present.
        if(intent.getStringExtra(CONFIG_STRING) != null){
            dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING),ZjtxNewUserDialogBean.class);
        } else if(intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null){
            dialogBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else{
            // When neither extra is present, dialogBean stays null and fillDialogContent then
            // finishes the activity.
            ToastUtils.makeText(this, StringLookup.lookup(""),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires a non-null dialogBean. The map carries the action plus the bean's reward, coin
     * source and source title.
     */
    private void reportClick(String action){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringLookup.lookup(""), action);
        // The int reward is sent as text, so 50 becomes "50".
        hashMap.put(StringLookup.lookup(""),String.valueOf(dialogBean.getReward()));
        hashMap.put(StringLookup.lookup(""),dialogBean.getCoinFrom());
        hashMap.put(StringLookup.lookup(""),dialogBean.getFromTitle());
        AdStatisticsManager.getInstance(this).reportMapEvent(StringLookup.lookup(""), hashMap);
    }

    //fill dialog content
    private void fillDialogContent() {
        // A null bean means readConfig found no config, so the dialog closes instead of showing
        // empty views.
        if(dialogBean==null){
            finish();
            return;
        }
        TextView redpack = findViewById(R.id.sceneadAdSdk_redpack_title);
        redpack.setText(dialogBean.getRedpackTitle());
        TextView exchange = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        exchange.setText(dialogBean.getExchange());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the dialog disappear without a transition, both on a
        // button tap and when the config is missing.
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each button reports its own action string. The activity finishes after any tap on either
        // of the two registered views.
        if(v.getId() == R.id.sceneAdSdk_zjtx_new_user_close){
            reportClick(StringLookup.lookup(""));
        } else if(v.getId() == R.id.sceneAdSdk_zjtx_new_user_open){
            reportClick(StringLookup.lookup(""));
        }
        finish();
        // The click is recorded by the Sensors Data auto-track helper after the dialog has been
        // asked to close.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);
        closeButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        exchangeText = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);
        // readConfig must run before fillDialogContent, which depends on dialogBean being set.
        readConfig();
        fillDialogContent();
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key, so only the two buttons can close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
