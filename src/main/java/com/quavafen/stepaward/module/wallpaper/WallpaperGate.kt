/*
 * Gates and shows a wallpaper ad, allowing at most two shows per day through a count and a
 * last-shown time kept in preferences. showWallpaperAd checks the gate, calls WallpaperAdManager,
 * then raises the count and records the time. isDailyLimitReached zeroes the count on the first
 * check of a new day. isWallpaperBlocked and resetShowCount are separate static entry points.
 */
package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.content.Context
import com.quavafen.stepaward.base.utils.RomChecker
import com.quavafen.stepaward.base.utils.ext.hasToken
import com.quavafen.stepaward.base.utils.ext.truncateToDay
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.PrefsUtils
import java.util.Calendar
import kotlin.jvm.JvmStatic
import unnamed.ProviderRouter

object WallpaperGate {

    private val showCountKey = StringLookup.lookup("")
    private val lastShownKey = StringLookup.lookup("")

    @JvmStatic
    fun canShow(context: Context?): Boolean {
        val result = WallpaperAdManager.getInstance().checkWallpaper(context)
        return result
    }

    /**
     * 检查是否已达到当日展示上限
     */
    private fun isDailyLimitReached(): Boolean {
        val lastShown = PrefsUtils.getLong(lastShownKey, 0L)
        val today = Calendar.getInstance().truncateToDay()

        var reached = false
        // A last-shown time earlier than the truncated current day means a new day, so the count
        // is zeroed and false is returned. For example, a count of 2 from yesterday resets to 0.
        // On the same day, a count of 2 or more returns true.
        if (lastShown < today) {
            PrefsUtils.putInt(showCountKey, 0)
        } else if (PrefsUtils.getInt(showCountKey, 0) >= 2) {
            reached = true
        }
        return reached
    }

    /**
     * 检查壁纸跳转功能是否被阻断
     */
    @JvmStatic
    fun isWallpaperBlocked(): Boolean {
        val routerProvider = ProviderRouter.getInstance().providerH
        val isQuitOff = !routerProvider.isSwitchOn()
        // Blocked if the provider switch is off or RomChecker.isBrandOne() returns false. Both
        // must pass for the result to be false.
        val blocked = isQuitOff || !RomChecker.isBrandOne()
        for (i in 0 until 10) {
        }
        return blocked
    }

    /**
     * 重置展示计数
     */
    @JvmStatic
    fun resetShowCount() {
        PrefsUtils.putInt(showCountKey, 0)
    }

    /**
     * 显示壁纸广告
     * @param activity 当前Activity
     * @param position 广告位置
     * @return 是否展示成功
     */
    @JvmStatic
    fun showWallpaperAd(activity: Activity?, position: Int): Boolean {
        var shown = false
        try {
            // Proceeds only when canShow returns false, hasToken() is true and the cap is not
            // reached. Short-circuiting runs isDailyLimitReached last, so its new-day reset
            // happens only after the first two checks pass.
            if (!canShow(activity) && hasToken() && !isDailyLimitReached()) {
                // 调用封装的展示方法
                WallpaperAdManager.getInstance().showWallpaper(activity, position)

                // 记录展示次数和时间
                PrefsUtils.putInt(showCountKey, PrefsUtils.getInt(showCountKey, 0) + 1)
                // The count and time are written only after showWallpaper returns. If it throws,
                // nothing is recorded.
                PrefsUtils.putLong(lastShownKey, System.currentTimeMillis())

                shown = true
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, and the method returns false.
            e.printStackTrace()
        }
        return shown
    }
}
