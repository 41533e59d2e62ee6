/*
 * Holds an app's package, its limit and its list flags, and rebuilds the package details lazily.
 * The PackageInfo and ApplicationInfo fields are transient, so a copy restored without them has
 * only packageName. getPackageInfo then looks the package up again through the PackageManager and
 * caches the result. Parceling writes all six fields, so a copy passed in an Intent keeps both
 * infos directly.
 */
package com.zensaza.traffic.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.Utils;

/**
 * An installed app and its traffic limit in GB, with the list's edit and selection state. Handed on
 * in an Intent extra and kept in the Hawk store, which keeps the package name: the package's info is
 * looked up again when a stored bean is read.
 */
public class ApplicationPackAgeBean implements Parcelable {
    /**
     * Marked transient, so reflection-based serializers skip it, and packageName is what survives
     * in its place.
     */
    private transient PackageInfo packageInfo;
    private transient ApplicationInfo applicationInfo;
    private String packageName;
    private float traffic;
    private boolean edit;
    private boolean select;

    public ApplicationPackAgeBean() {
    }

    protected ApplicationPackAgeBean(Parcel in) {
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        packageName = in.readString();
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        traffic = in.readFloat();
        edit = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    public PackageInfo getPackageInfo() {
        if (packageInfo == null && packageName != null) {
            try {
                packageInfo = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // For an uninstalled package, null is returned and nothing is cached, so a later
                // call tries the lookup again.
                return null;
            }
        }
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // Keeps packageName in step with the info. A null info also clears the name, which stops
        // the lazy lookup.
        this.packageName = packageInfo == null ? null : packageInfo.packageName;
    }

    /** The app's ApplicationInfo: the one set, else the package's own. */
    public ApplicationInfo getApplicationInfo() {
        if (applicationInfo == null && getPackageInfo() != null) {
            // Read from the looked-up package on each call; it is never stored in applicationInfo.
            return packageInfo.applicationInfo;
        }
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public float getTraffic() {
        return traffic;
    }

    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageInfo, flags);
        // The Parcel constructor reads the fields back in exactly this order, so changing one side
        // alone shifts every later field.
        dest.writeString(packageName);
        dest.writeParcelable(applicationInfo, flags);
        dest.writeFloat(traffic);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (edit ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<ApplicationPackAgeBean> CREATOR = new Creator<ApplicationPackAgeBean>() {
        @Override
        public ApplicationPackAgeBean createFromParcel(Parcel in) {
            return new ApplicationPackAgeBean(in);
        }

        @Override
        public ApplicationPackAgeBean[] newArray(int size) {
            return new ApplicationPackAgeBean[size];
        }
    };
}
