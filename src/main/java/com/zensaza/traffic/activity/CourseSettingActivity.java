/*
 * Edits the user's data-plan settings: total traffic, daily traffic, extra traffic and a day of
 * the month. initView shows any nonzero values already stored in PrefsUtils, then wires each
 * button. The three traffic buttons share one TrafficSettingDialog; each replaces its confirm
 * listener and passes a type code and the current value. The day button opens a day-only picker.
 * Chosen values stay in fields until the confirm button saves all four and returns result code 11
 * with the total and day, which happens only when a total has been set.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.weight.TrafficSettingDialog;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.utils.PrefsUtils;

import java.util.Date;


/**
 * 用户套餐流量设置界面
 */

public class CourseSettingActivity extends AbstractActivity<ActivityCourseSettingBinding> {
    /**
     * Shared by the three traffic buttons; whichever button was tapped last owns its confirm
     * listener.
     */
    private TrafficSettingDialog settingDialog;
    private Context context;
    /**
     * These fields use 0 to mean unset: stored zeros are not loaded, and a total of 0 blocks
     * saving.
     */
    private float totalTraffic = 0;
    private float dailyTraffic = 0;
    private float extraTraffic=0;
    /**
     * Day of month from 1 to 31, as returned by Date.getDate, or 0 when never set.
     */
    private int dayOfMonth = 0;


    @Override
    protected ActivityCourseSettingBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityCourseSettingBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        context = this;
        if (settingDialog == null) {
            settingDialog = new TrafficSettingDialog();
        }
        //回显数据
        if (PrefsUtils.getFloat(StringLookup.lookup(""), 0) != 0) {
            // Runs only when the stored value is nonzero. The label then shows the stored value
            // followed by a looked-up suffix string, and the field takes the same value.
            binding.totalTrafficText.setText(PrefsUtils.getNumber(StringLookup.lookup(""))+ StringLookup.lookup(""));
            totalTraffic = PrefsUtils.getNumber(StringLookup.lookup("")) ;
        }
      
        // Same pattern for the daily value; a stored 0 leaves the field at its default and the
        // label at its layout text.
        if (PrefsUtils.getFloat(StringLookup.lookup(""), 0) != 0) {
            binding.dailyTrafficText.setText(PrefsUtils.getNumber(StringLookup.lookup(""))+ StringLookup.lookup(""));
            dailyTraffic = PrefsUtils.getNumber(StringLookup.lookup("")) ;
        }
        // The day is stored as an int, so getInt serves both the check and the value.
        if (PrefsUtils.getInt(StringLookup.lookup(""), 0) != 0) {
            binding.dayOfMonthText.setText(PrefsUtils.getInt(StringLookup.lookup(""), 0)+ StringLookup.lookup(""));
            dayOfMonth = PrefsUtils.getInt(StringLookup.lookup(""), 0);
        }
        if (PrefsUtils.getFloat(StringLookup.lookup(""), 0) != 0) {
            binding.extraTrafficText.setText(PrefsUtils.getNumber(StringLookup.lookup(""))+ StringLookup.lookup(""));
            extraTraffic = PrefsUtils.getNumber(StringLookup.lookup("")) ;
        }


        //流量套餐
        binding.totalTrafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                //流量套餐
                settingDialog.setListener(new TrafficSettingDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String traffic, int type) {
                        binding.totalTrafficText.setText(traffic + StringLookup.lookup(""));
                        totalTraffic = Float.valueOf(traffic);
                        settingDialog.dismiss();

                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                // Type 1 is passed for the total together with its current field value, after show
                // has been called.
                settingDialog.setTypeAndValue(1, totalTraffic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //返回按钮
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
 
        //月日
        binding.dayOfMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getDate on the picked Date keeps only the day of the month, so a date on the
                // 15th sets dayOfMonth to 15 and the label to 15 plus the suffix.
                OnTimeSelectListener selectListener = new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        dayOfMonth=date.getDate();
                        binding.dayOfMonthText.setText(date.getDate()+ StringLookup.lookup(""));
                    }
                };

                // Only the day column of the picker is enabled; the six flags run year, month,
                // day, hour, minute, second.
                new TimePickerBuilder(context,
                        selectListener)
                        .setType(new boolean[]{false, false, true, false, false, false})
                        .build()
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
       
      
        //确定按钮
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // A total of 0 means none was chosen and none was stored. In that case nothing is
                // saved and the activity closes with no result set, which leaves the default
                // canceled result.
                if (totalTraffic != 0) {
                    Intent intent=new Intent();
                    intent.putExtra(StringLookup.lookup(""),totalTraffic);
                    intent.putExtra(StringLookup.lookup(""),dayOfMonth);
                    // All four values are written together, including daily and extra values that
                    // may still be 0.
                    PrefsUtils.putFloat(StringLookup.lookup(""), totalTraffic);
                    PrefsUtils.putFloat(StringLookup.lookup(""), dailyTraffic);
                    PrefsUtils.putInt(StringLookup.lookup(""), dayOfMonth);
                    PrefsUtils.putFloat(StringLookup.lookup(""), extraTraffic);
                    // Only the total and the day go back in the result intent; the daily and extra
                    // values are only persisted.
                    setResult(11,intent);
                    finish();
                } else {
                    ToastUtils2.showToast(context, StringLookup.lookup(""));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //日常流量套餐
        binding.dailyTrafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                //日常流量
                settingDialog.setListener(new TrafficSettingDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String traffic, int type) {
                        // A daily value can't be set before a total: with a total of 0 a toast is
                        // shown and the dialog stays open, because dismiss is not called.
                        if (totalTraffic==0){
                            ToastUtils2.showToast(context, StringLookup.lookup(""));
                        }else {
                            // The daily value must not exceed the total: a total of 10 rejects 12
                            // but accepts 10 or 5, and a rejected value leaves the field and the
                            // dialog unchanged.
                            if (totalTraffic<Float.valueOf(traffic)){
                                ToastUtils2.showToast(context, StringLookup.lookup(""));
                                return;
                            }else{
                                binding.dailyTrafficText.setText(traffic + StringLookup.lookup(""));
                                dailyTraffic=Float.valueOf(traffic);
                                settingDialog.dismiss();
                            }
                        }


                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                // Type 4 is passed for the daily value; the total and extra buttons pass 1 and 3.
                settingDialog.setTypeAndValue(4, dailyTraffic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //额外流量
        binding.extraTrafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                //额外流量
                settingDialog.setListener(new TrafficSettingDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String traffic, int type) {
                        // Unlike the daily value, extra traffic is not checked against the total.
                        binding.extraTrafficText.setText(traffic + StringLookup.lookup(""));
                        extraTraffic=Float.valueOf(traffic);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                settingDialog.setTypeAndValue(3, extraTraffic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


}
