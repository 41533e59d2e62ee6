/*
 * Holds one ad's eCPM together with its title, subtitle, url and timestamp, and defines value
 * equality over all five fields. equals, canEqual and hashCode follow the same field set, so equal
 * objects always hash alike.
 */
package com.xm.ark.adcore.core.bean;


import com.obraren.step_obraren.StringLookup;

public class AdEcpmInfo {

    private double ecpm;

    private String title;

    private String subtitle;

    private String url;

    private long timestamp;

    public double getEcpm() {
        return this.ecpm;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getUrl() {
        return this.url;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode("")).append(getTitle())
                .append(StringLookup.decode("")).append(getSubtitle())
                .append(StringLookup.decode("")).append(
                (getEcpm()))
                .append(StringLookup.decode("")).append(getUrl())
                .append(StringLookup.decode("")).append((getTimestamp()))
                .append(StringLookup.decode(""));
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Both sides must accept each other through canEqual, so a subclass that narrows canEqual
        // is never equal to a plain instance.
        if (!(o instanceof AdEcpmInfo)) return false;
        final AdEcpmInfo other = (AdEcpmInfo) o;
        if (!other.canEqual((Object) this)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below.
        if (Double.compare(this.getEcpm(), other.getEcpm()) != 0) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$subtitle = this.getSubtitle();
        final Object other$subtitle = other.getSubtitle();
        if (this$subtitle == null ? other$subtitle != null : !this$subtitle.equals(other$subtitle))
            return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        return true;
    }

    /**
     * A subclass can override this to stop being equal to base-class instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AdEcpmInfo;
    }

    @Override
    public int hashCode() {
        final long $ecpm = Double.doubleToLongBits(this.getEcpm());
        final long $timestamp = this.getTimestamp();
        final Object $title = this.getTitle();
        // Each 64-bit value is folded by XOR-ing its high and low halves; for example, timestamp
        // 0x1_00000001 gives 1 ^ 0x1_00000001 = 0x1_00000000, which casts to int 0.
        int result = 59 + (int) ($ecpm >>> 32 ^ $ecpm);
        result = result * 59 + (int) ($timestamp >>> 32 ^ $timestamp);
        // A null field adds 43 instead of a hash code, so nulls still change the result; each step
        // multiplies by 59 first.
        result = result * 59 + (($title == null ? 43 : $title.hashCode()));
        final Object $subtitle = this.getSubtitle();
        result = result * 59 + (($subtitle == null ? 43 : $subtitle.hashCode()));
        final Object $url = this.getUrl();
        result = result * 59 + (($url == null ? 43 : $url.hashCode()));
        return result;
    }
}
