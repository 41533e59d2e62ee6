/*
 * Immutable record of one speed result, plus a factory that makes ten of them from a new Random on
 * each call.
 */
package com.zensaza.traffic.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * One nearby user's speed-test result. getRandomSpeeds() makes the list the nearby page shows: its
 * name says the rows are random.
 */
public class NearbySpeedBean {
    private static final String[] NET_TYPES = {"WiFi", "5G", "4G"};

    private final int distance;
    private final Date time;
    private final String netType;
    private final float downloadSpeed;
    private final float uploadSpeed;

    public NearbySpeedBean(int distance, Date time, String netType, float downloadSpeed, float uploadSpeed) {
        this.distance = distance;
        this.time = time;
        this.netType = netType;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
    }

    /** Ten rows, nearest first, tested at most two hours ago; distance in metres, speeds in Mbps. */
    public static ArrayList<NearbySpeedBean> getRandomSpeeds() {
        Random random = new Random();
        ArrayList<NearbySpeedBean> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        int distance = 0;
        for (int i = 0; i < 10; i++) {
            // Each step adds 20 to 219 m, so the distances always rise. After ten rows the total
            // lies between 200 and 2190 m.
            distance += 20 + random.nextInt(200);
            // The nextInt bound is 7,200,000 ms, so the time falls within the last two hours and
            // never in the future.
            Date time = new Date(now - random.nextInt(2 * 60 * 60 * 1000));
            String type = NET_TYPES[random.nextInt(NET_TYPES.length)];
            // Download speed runs from 5 up to, but not including, 200 Mbps.
            float down = 5 + random.nextFloat() * 195;
            // Upload speed is 10% to under 50% of download: 100 Mbps with a factor of 0.3 gives 30
            // Mbps.
            float up = down * (0.1f + random.nextFloat() * 0.4f);
            list.add(new NearbySpeedBean(distance, time, type, down, up));
        }
        return list;
    }

    public int getDistance() {
        return distance;
    }

    public Date getTime() {
        return time;
    }

    public String getNetType() {
        return netType;
    }

    public float getDownloadSpeed() {
        return downloadSpeed;
    }

    public float getUploadSpeed() {
        return uploadSpeed;
    }
}
