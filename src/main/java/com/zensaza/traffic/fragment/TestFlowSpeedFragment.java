/*
 * Runs a network speed test and shows live and final results. A toggle button starts or cancels a
 * SpeedTester, whose progress callback updates the text and dial and appends each reading,
 * converted to megabits, to two sample lists. When the tester finishes, showResult draws both
 * lists on the chart and labels the connection as LTE or Wi-Fi. It then builds one verdict from
 * the average download rate, using thresholds that depend on the connection type, and another from
 * the last ping time. Ping results arrive separately and update pingMs, which showResult reads.
 * The testing flag is cleared on finish, on cancel and when the view is destroyed.
 */
package com.zensaza.traffic.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import unnamed.SizeFormatter2;

@Route(path = "/traffic/TestFlowSpeedFragment")
public class TestFlowSpeedFragment extends BaseFragment {

    /**
     * Set in onCreateView; every view is reached through it, so methods that use it must run after
     * the view exists.
     */
    protected FragmentTestFlowSpeedBinding binding;

    /**
     * True while a run is active; the test button reads it to decide between cancelling and
     * starting.
     */
    boolean testing = false;

    private Handler handler;

    private SpeedTester speedTester;

    /**
     * Last ping in milliseconds. It stays 200 until a ping result arrives, so a verdict built
     * before any ping falls in the 200 to 299 band.
     */
    private int pingMs = 200;

    /**
     * Megabit readings, one per progress callback, cleared when each run starts. They feed both
     * the chart and the average.
     */
    private ArrayList<Float> downloadSamples = new ArrayList<>();
    private ArrayList<Float> uploadSamples = new ArrayList<>();

    private void resetTexts() {
        binding.testButton.setText(StringLookup.decrypt(""));
        binding.currentSpeedText.setText(StringLookup.decrypt(""));
        binding.downloadSpeedText.setText(StringLookup.decrypt(""));
        binding.uploadSpeedText.setText(StringLookup.decrypt(""));
        binding.pingText.setText(StringLookup.decrypt(""));
    }

    @SensorsDataInstrumented
    private void onCoverageClick(View v) {
        CoverageMapActivity.start(requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showResult() {
        binding.testButton.setText(StringLookup.decrypt(""));
        binding.speedChart.setData(downloadSamples, uploadSamples);
        if (isOnLte()) {
            binding.networkTypeText.setText(StringLookup.decrypt(""));
        } else if (isWifi()) {
            binding.networkTypeText.setText(StringLookup.decrypt(""));
        }

        if (downloadSamples.size() == 0 || uploadSamples.size() == 0) {
            return;
        }

        String str1 = StringLookup.decrypt("");

        String str2 = StringLookup.decrypt("");


        // For example, samples 10, 20 and 30 average 20. On LTE that falls in the second band (20
        // to 30), and on Wi-Fi in the third band (20 to 99).
        float averageSpeedDownload = average(downloadSamples);
        // Both checks read the type of the same active network, so at most one of them sets str1.
        // On any other connection str1 keeps its initial value.
        if (isOnLte()) {//4g

            if (averageSpeedDownload >= 30) {
                str1 = StringLookup.decrypt("");
            } else if (averageSpeedDownload >= 20 && averageSpeedDownload < 30) {
                str1 = StringLookup.decrypt("");
            } else if (averageSpeedDownload >= 5 && averageSpeedDownload < 20) {
                str1 = StringLookup.decrypt("");
            } else if (averageSpeedDownload < 5) {
                str1 = StringLookup.decrypt("");
            }

        }

        if (isWifi()) {

            if (averageSpeedDownload >= 200) {
                str1 = StringLookup.decrypt("");
            } else if (averageSpeedDownload >= 99 && averageSpeedDownload < 200) {
                str1 = StringLookup.decrypt("");
            } else if (averageSpeedDownload >= 20 && averageSpeedDownload < 99) {
                str1 = StringLookup.decrypt("");
            } else if (averageSpeedDownload < 20) {
                str1 = StringLookup.decrypt("");
            }
        }


        // Ping bands are under 60, 60 to 99, 100 to 199, 200 to 299, and 300 or more. The last
        // band includes the 460 stored when a ping fails.
        int pingMs = this.pingMs;

        if (pingMs < 60) {
            str2 = StringLookup.decrypt("");
        } else if (pingMs >= 60 && pingMs < 100) {
            str2 = StringLookup.decrypt("");
        } else if (pingMs >= 100 && pingMs < 200) {
            str2 = StringLookup.decrypt("");
        } else if (pingMs >= 200 && pingMs < 300) {
            str2 = StringLookup.decrypt("");
        } else {
            str2 = StringLookup.decrypt("");
        }

        binding.resultText.setText(StringLookup.decrypt("") + str1 + StringLookup.decrypt("") + str2);
    }


    /**
     * Sums in double to limit float rounding, then divides by the element count. Callers must pass
     * a non-empty list, which showResult ensures.
     */
    private static float average(List<Float> list) {
        int sum = list.size();
        double total = 0;
        for (Float ele : list) total += ele;
        return ((float) (total / sum));
    }
    /**
     * Writes values unless both readings are -1. The dial scale is the download rate in megabits
     * halved: for example, 2,621,440 becomes 20 Mbps and a scale of 10.
     */
    private void updateSpeed(Long it1, Long it2) {
        if (it1 != -1L || it2 != -1L) {
            String[] dl = SizeFormatter2.formatWithUnit(it1);
            binding.downloadSpeedText.setText(dl[0] + StringLookup.decrypt(""));
            binding.currentSpeedText.setText(dl[0] + StringLookup.decrypt(""));
            double downloadMbps = it1 * 8 / 1024.0 / 1024.;
            binding.speedDial.setCurScale((float) downloadMbps / 2f);

            String[] ul = SizeFormatter2.formatWithUnit(it2);
            binding.uploadSpeedText.setText(ul[0]+StringLookup.decrypt(""));
        }
    }

    private void clearStatus() {
        binding.testButton.setText(StringLookup.decrypt(""));
    }

    /**
     * A null output means no ping value: a toast is shown and pingMs becomes 460, which rates in
     * the worst band. Otherwise the text must parse as a number. For example, "42.7" is displayed
     * through formatDecimal with 0 decimals and stored as 42, because the cast truncates.
     */
    private void onPingResult(String output) {
        if (output == null) {
            Toast toast = Toast.makeText(getContext(), StringLookup.decrypt(""), Toast.LENGTH_SHORT);
            toast.show();
            binding.pingText.setText(StringLookup.decrypt(""));
            pingMs = 460;
        } else {
            String formatted = SizeFormatter2.formatDecimal(Double.parseDouble(output), 0);
            binding.pingText.setText(formatted + StringLookup.decrypt(""));
            pingMs = (int) Double.parseDouble(output);
        }
    }

    protected void initView() {
        // On one distribution channel the coverage map entry is hidden.
        if (binding.coverageMapEntry != null && ChannelUtils.getChannel(getContext()).equals(StringLookup.decrypt(""))) {
            binding.coverageMapEntry.setVisibility(View.GONE);
        }
        binding.nearbySpeedEntry.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NearbySpeedActivity.start(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.coverageMapEntry.setOnClickListener(this::onCoverageClick);
        binding.speedDial.reset();
        // Each press toggles. During a run it cancels the tester and resets the dial without
        // showing a result; otherwise it clears the texts and starts a new run.
        binding.testButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (testing) {
                    testing = false;
                    if (speedTester != null) {
                        speedTester.cancel();
                    }
                    clearStatus();
                    binding.speedDial.reset();
                } else {
                    testing = true;
                     resetTexts();
                    binding.speedDial.reset();
                    startTest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Any earlier tester is cancelled before a new one is built, so only one run reports into the
     * views and sample lists.
     */
    public void startTest() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (speedTester != null) {
            speedTester.cancel();
        }

        speedTester = new SpeedTester.Builder()
                .setPingListener(output -> onPingResult(output))
                .setCallback(new SpeedTester.Callback() {
                    @Override
                    public void onProgress(long down, long up) {
                        updateSpeed(down, up);
                        downloadSamples.add(down * 8.f / 1024 / 1024);
                        uploadSamples.add(up * 8.f / 1024 / 1024);
                    }

                    @Override
                    public void onStart() {
                        downloadSamples.clear();
                        uploadSamples.clear();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFinish(long resultDownload, long resultUpload) {
                        updateSpeed(resultDownload, resultUpload);
                        testing = false;
                        showResult();
                        binding.speedDial.pauseAnimations();
                    }
                })
                .setCount(100)
                .setInterval(2000)
                .build();

        speedTester.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(StringLookup.decrypt(""));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        //先判断是否连接WiFi
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * Inflates without a parent; a subclass can override this to supply the binding.
     */
    protected FragmentTestFlowSpeedBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentTestFlowSpeedBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Requires the active network to be mobile and the telephony network type to be LTE. Unlike
     * isWifi, it does not check that the network is connected.
     */
    public boolean isOnLte() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(StringLookup.decrypt(""));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            //判断4G网络，获取TelephoneManager管理器
            TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                    .getSystemService(StringLookup.decrypt(""));
            int networkType = telephonyManager.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the test ends with the screen: its callbacks write to these views
        testing = false;
        if (speedTester != null) {
            speedTester.cancel();
        }
    }
}
