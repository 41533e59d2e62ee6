/*
 * A bean with a package name, click info and statistics JSON, each with a getter and setter.
 * createTime is taken when the object is constructed and has no setter.
 */
package unnamed;

/** An app that a clicked ad offered and that is not installed yet; kept (as JSON) until it is, or expires. */
public class PendingInstall {
    /** How long an install is waited for after the click. */
    static final long EXPIRY_MILLIS = 60 * 60 * 1000L;

    private String packageName;
    private String clickInfo;
    private String statisticsJson;
    private long createTime = System.currentTimeMillis();

    public boolean isExpired() {
        // The check is strictly greater: for an object created at t, the call still returns false
        // at t+3,600,000 ms and true at t+3,600,001 ms. A clock moved backwards makes the
        // difference negative, which reads as not expired.
        return System.currentTimeMillis() - createTime > EXPIRY_MILLIS;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClickInfo() {
        return clickInfo;
    }

    public void setClickInfo(String clickInfo) {
        this.clickInfo = clickInfo;
    }

    public String getStatisticsJson() {
        return statisticsJson;
    }

    public void setStatisticsJson(String statisticsJson) {
        this.statisticsJson = statisticsJson;
    }

    public long getCreateTime() {
        return createTime;
    }
}
