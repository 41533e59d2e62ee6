/*
 * Remembers, for each ViewPager page, the scene entry path seen when that page was last selected,
 * and on each selection tells that page's callback whether the path differs from then. Subclasses
 * supply the per-page callback and the current path. onPageSelected compares the two, notifies the
 * callback, records the new path and then runs the onPageChanged hook.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * ViewPager 划动控制回调
 */
public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {
    private int currentPosition;
    /**
     * Holds the path recorded at each page's latest selection, keyed by position; entries are
     * overwritten on each visit but never removed.
     */
    private Map<Integer, SceneAdPath> pathMap = new HashMap<>();
    private SceneAdPath defaultPath;

    /**
     * 判断两个场景入口是否相同
     */
    private boolean isSamePath( SceneAdPath path1,  SceneAdPath path2) {
        // Paths match only when both are non-null and their entrance and source are each equal;
        // Objects.equals counts two null fields as equal.
        if (path1 != null && path2 != null) {
            return Objects.equals(path2.getActivityEntrance(), path1.getActivityEntrance()) && Objects.equals(path2.getActivitySource(), path1.getActivitySource());
        }
        return false;
    }

    /**
     * 获取每一个子场景对应的回调
     */
    public abstract ScenePageChangeCallback getCallback(int position);

    /**
     * 获取当前场景入口路径
     */
    public abstract SceneAdPath getCurrentPath();

    @Override
    public void onPageSelected(int position) {
        //当前子页面回调，计算是否是同一个路径入口
        ScenePageChangeCallback callback = getCallback(position);
        SceneAdPath pathNow = getCurrentPath();
        if (callback != null) {
            SceneAdPath pathRecord = pathMap.get(position);
            // While defaultPath is null, a page selected for the first time is compared against
            // null, which isSamePath treats as different, so isChanged is true.
            if (pathRecord == null) {//没有记录时使用默认路径
                pathRecord = defaultPath;
            }
            callback.onScenePathChanged(pathNow, !isSamePath(pathNow, pathRecord));
        }
        //记录一次滑动路径
        pathMap.put(position, new SceneAdPath(pathNow));
        this.currentPosition = position;
        this.onPageChanged();
    }

    public void onPageChanged() {}

    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
