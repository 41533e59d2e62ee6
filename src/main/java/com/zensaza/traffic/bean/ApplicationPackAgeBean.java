package com.zensaza.traffic.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app and its traffic limit in GB, with the list's edit and selection state. Handed on
 * in an Intent extra and kept in the Hawk store.
 */
public class ApplicationPackAgeBean implements Parcelable {
    private PackageInfo packageInfo;
    private ApplicationInfo applicationInfo;
    private float traffic;
    private boolean edit;
    private boolean select;

    public ApplicationPackAgeBean() {
    }

    protected ApplicationPackAgeBean(Parcel in) {
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        traffic = in.readFloat();
        edit = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /** The app's ApplicationInfo: the one set, else the package's own. */
    public ApplicationInfo getApplicationInfo() {
        if (applicationInfo == null && packageInfo != null) {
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
        dest.writeParcelable(applicationInfo, flags);
        dest.writeFloat(traffic);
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
