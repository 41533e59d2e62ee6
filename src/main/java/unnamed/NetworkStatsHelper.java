/*
 * Sums received and sent bytes through a NetworkStatsManager. Device totals come from
 * querySummaryForDevice over a time range, which ends now for the since-a-time methods. Per-uid
 * totals walk every bucket of queryDetailsForUid and add either the received or the sent side. The
 * three static factories each build a new helper; no instance is shared.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;

/**
 * Data usage from NetworkStatsManager: the device's mobile and Wi-Fi bytes since a time or in a
 * range, and one app's (uid's) bytes. create, of and getInstance are one factory under the names its
 * callers use.
 */
public class NetworkStatsHelper {
    private final NetworkStatsManager manager;

    private NetworkStatsHelper(NetworkStatsManager manager) {
        this.manager = manager;
    }

    public static NetworkStatsHelper getInstance(NetworkStatsManager manager) {
        return new NetworkStatsHelper(manager);
    }

    public static NetworkStatsHelper of(NetworkStatsManager manager) {
        return getInstance(manager);
    }

    public static NetworkStatsHelper create(NetworkStatsManager manager) {
        return getInstance(manager);
    }

    /** Mobile bytes (received + sent) from {@code from} until now. */
    public long getMobileBytes(Context context, long from) {
        return deviceBytes(ConnectivityManager.TYPE_MOBILE, from, System.currentTimeMillis());
    }

    public long getUsedBytes(Context context, long from) {
        return getMobileBytes(context, from);
    }

    /** Wi-Fi bytes (received + sent) from {@code from} until now. */
    public long getWifiBytes(Context context, long from) {
        return deviceBytes(ConnectivityManager.TYPE_WIFI, from, System.currentTimeMillis());
    }

    public Float getMobileBytesInRange(Context context, long start, long end) {
        // The long total is cast to float and boxed. Above 2^24 (16,777,216) bytes, neighbouring
        // counts can map to the same float, so 16,777,217 comes back as 16,777,216.
        return (float) deviceBytes(ConnectivityManager.TYPE_MOBILE, start, end);
    }

    public Float getWifiBytesInRange(Context context, long start, long end) {
        return (float) deviceBytes(ConnectivityManager.TYPE_WIFI, start, end);
    }

    public long getPackageRxBytesMobile(Context context, int uid) {
        return uidBytes(ConnectivityManager.TYPE_MOBILE, uid, true);
    }

    public long getPackageTxBytesMobile(Context context, int uid) {
        return uidBytes(ConnectivityManager.TYPE_MOBILE, uid, false);
    }

    public long getPackageRxBytesWifi(int uid) {
        return uidBytes(ConnectivityManager.TYPE_WIFI, uid, true);
    }

    public long getPackageTxBytesWifi(int uid) {
        return uidBytes(ConnectivityManager.TYPE_WIFI, uid, false);
    }

    /**
     * A null bucket and a RemoteException both give 0, so an empty range and a failed query read
     * the same. Example: rx 500 and tx 300 give 800.
     */
    private long deviceBytes(int networkType, long start, long end) {
        try {
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(networkType, null, start, end);
            return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (RemoteException e) {
            return 0L;
        }
    }

    private long uidBytes(int networkType, int uid, boolean received) {
        long total = 0L;
        // The query runs from epoch time 0 until now, so it covers whatever history the system
        // keeps for that uid on this network type.
        NetworkStats stats = manager.queryDetailsForUid(networkType, null, 0L, System.currentTimeMillis(), uid);
        // One Bucket is reused for every getNextBucket call, which overwrites its fields each
        // time. Example: buckets with rx 100 and 250 give 350 when received is true.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            total += received ? bucket.getRxBytes() : bucket.getTxBytes();
        }
        stats.close();
        return total;
    }
}
