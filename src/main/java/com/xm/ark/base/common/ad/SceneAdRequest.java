/*
 * Pairs an ad position id with its own copy of a path, so the entrance and source accessors always
 * have a path object to act on.
 */
package com.xm.ark.base.common.ad;

/**
 * 广告请求：广告位 id 与入口路径
 */
public class SceneAdRequest {

    private final String adProductId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adProductId) {
        this(adProductId, null);
    }

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        // Copies the given path, so later edits to the caller's object don't reach this request;
        // null becomes an empty path.
        this.adPath = adPath != null ? new SceneAdPath(adPath) : new SceneAdPath();
    }

    public String getAdProductId() {
        return adProductId;
    }

    /**
     * 广告位 id 的数值形式，非数字时为 0
     */
    public int getSceneAdIdInt() {
        try {
            // For example, "1024" gives 1024, while "abc" or null throws and gives 0, the same
            // result as "0".
            return Integer.parseInt(adProductId);
        } catch (Exception e) {
            return 0;
        }
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath != null ? new SceneAdPath(adPath) : new SceneAdPath();
    }

    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    public void setActivityEntrance(String activityEntrance) {
        adPath.setActivityEntrance(activityEntrance);
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }
}
