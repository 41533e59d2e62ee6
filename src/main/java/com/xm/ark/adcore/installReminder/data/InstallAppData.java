/*
 * Holds the seven string attributes of an ad-driven app install record: install state, ad type,
 * placement, resource id, source, downloaded file path and package name. Callers fill it through
 * the setters and read it through the getters. Value equality is built by hand: equals and
 * hashCode walk the same seven fields in the same order and treat null as a real value. Because
 * every field is mutable, a record changed after being put into a hash-based collection will hash
 * differently from the slot it was stored in.
 */
package com.xm.ark.adcore.installReminder.data;


import com.obraren.step_obraren.StringLookup;

public class InstallAppData {

    /**
     * 安装状态
     */
    private String installState;
    /**
     * 广告类型
     */
    private String adType;
    /**
     * 广告位
     */
    private String adPlacement;
    /**
     * 广告原始id
     */
    private String adResourceId;
    /**
     * 广告源
     */
    private String adSource;
    /**
     * 下载文件路径
     */
    private String filePath;
    /**
     * 包名
     */
    private String packageName;

    /**
     * Lets a subclass that overrides this method refuse equality with a plain InstallAppData,
     * which keeps equals symmetric between the two classes.
     */
    protected boolean canEqual(Object other) {
        return other instanceof InstallAppData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InstallAppData)) {
            return false;
        }
        InstallAppData other = (InstallAppData) o;
        // The check runs on the other object rather than on this one, so a subclass that narrows
        // canEqual rejects the match whichever side equals is called on.
        if (!other.canEqual(this)) {
            return false;
        }
        String installState = getInstallState();
        String otherInstallState = other.getInstallState();
        // Two nulls count as equal, null against a value is unequal, and otherwise String.equals
        // decides; the six checks below follow the same pattern.
        if (installState == null ? otherInstallState != null : !installState.equals(otherInstallState)) {
            return false;
        }
        String adType = getAdType();
        String otherAdType = other.getAdType();
        if (adType == null ? otherAdType != null : !adType.equals(otherAdType)) {
            return false;
        }
        String adPlacement = getAdPlacement();
        String otherAdPlacement = other.getAdPlacement();
        if (adPlacement == null ? otherAdPlacement != null : !adPlacement.equals(otherAdPlacement)) {
            return false;
        }
        String adResourceId = getAdResourceId();
        String otherAdResourceId = other.getAdResourceId();
        if (adResourceId == null ? otherAdResourceId != null : !adResourceId.equals(otherAdResourceId)) {
            return false;
        }
        String adSource = getAdSource();
        String otherAdSource = other.getAdSource();
        if (adSource == null ? otherAdSource != null : !adSource.equals(otherAdSource)) {
            return false;
        }
        String filePath = getFilePath();
        String otherFilePath = other.getFilePath();
        if (filePath == null ? otherFilePath != null : !filePath.equals(otherFilePath)) {
            return false;
        }
        String packageName = getPackageName();
        String otherPackageName = other.getPackageName();
        if (packageName == null ? otherPackageName != null : !packageName.equals(otherPackageName)) {
            return false;
        }
        // Reached only when all seven fields matched.
        return true;
    }

    public String getAdPlacement() {
        return this.adPlacement;
    }

    public String getAdResourceId() {
        return this.adResourceId;
    }

    public String getAdSource() {
        return this.adSource;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getInstallState() {
        return this.installState;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 for
        // null; with every field null, the first two steps give 1*59+43=102 and then
        // 102*59+43=6061. Overflow wraps silently, which is harmless for hashing. Any field added
        // to equals must be added here too.
        int result = 1;
        String installState = getInstallState();
        result = result * 59 + (installState == null ? 43 : installState.hashCode());
        String adType = getAdType();
        result = result * 59 + (adType == null ? 43 : adType.hashCode());
        String adPlacement = getAdPlacement();
        result = result * 59 + (adPlacement == null ? 43 : adPlacement.hashCode());
        String adResourceId = getAdResourceId();
        result = result * 59 + (adResourceId == null ? 43 : adResourceId.hashCode());
        String adSource = getAdSource();
        result = result * 59 + (adSource == null ? 43 : adSource.hashCode());
        String filePath = getFilePath();
        result = result * 59 + (filePath == null ? 43 : filePath.hashCode());
        String packageName = getPackageName();
        result = result * 59 + (packageName == null ? 43 : packageName.hashCode());
        return result;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInstallState(String installState) {
        this.installState = installState;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Alternates a looked-up label string with each field value, in the same field order as
        // equals; StringBuilder appends a null field as the text "null".
        sb.append(StringLookup.lookup("")).append(getInstallState())
                .append(StringLookup.lookup("")).append(getAdType()).append(StringLookup.lookup("")).append(getAdPlacement()).append(StringLookup.lookup(""))
                .append(getAdResourceId()).append(StringLookup.lookup("")).append(getAdSource()).append(StringLookup.lookup("")).append(getFilePath()).
                append(StringLookup.lookup("")).append(getPackageName()).append(StringLookup.lookup(""));
        return sb.toString();
    }
}
