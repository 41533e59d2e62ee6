package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

/**
 * viewpage 滑动时的路径变化回调
 */
public interface ScenePageChangeCallback {

    /**
     * 场景路径变化
     *
     * @param isChanged 是否变换场景
     */
    void onScenePathChanged(SceneAdPath path, boolean isChanged);

}
