/*
 * Moves the main ViewPager to a page chosen by a home-screen shortcut, and does nothing for a null
 * shortcut. Wi-Fi widget types always select page 0. The scanner widget waits for AB test 363, and
 * its callback passes the reported extension to scrollToTab. Every other type selects the first
 * tab whose url contains the shortcut's tab path.
 */
package com.quavafen.stepaward.module.main

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager

import com.quavafen.stepaward.business.ab.CommonABTestManager
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.quavafen.stepaward.module.main.bean.MainTabBean
import com.obraren.step_obraren.StringLookup

class MainViewModel : ViewModel() {

    fun handleShortcut(shortcut: ShortcutParcel?, tabs: List<MainTabBean>, vpMain: ViewPager) {
        if (null == shortcut) {
            return
        }
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the lookup string
        // before the url search.
        val tab = if (TextUtils.isEmpty(shortcut.getTabPath())) StringLookup.lookup("") else shortcut.getTabPath()
        when (shortcut.getShortcutType()) {
            ShortcutType.WIDGET_WIFI, ShortcutType.WIDGET_WIFI_LINK -> vpMain.currentItem = 0

            // The page changes only inside the callback; isA is forwarded, but scrollToTab does
            // not use it.
            ShortcutType.WIDGET_SCANNER -> CommonABTestManager.requestABTest(363) { isA, reportExtend ->
                scrollToTab(tabs, vpMain, isA, reportExtend)
            }
            else -> {
                // -1 means no match. The loop stops at the first url that contains the path, and a
                // null url never matches because null == true is false. With no match, the page
                // stays as it is.
                var pos = -1
                for ((index, bean) in tabs.withIndex()) {
                    if (bean.url?.contains(tab) == true) {
                        pos = index
                        break
                    }
                }
                if (pos != -1) {
                    vpMain.currentItem = pos
                }
            }
        }
    }

    companion object{

        private fun scrollToTab(tabs: List<MainTabBean>, vpMain: ViewPager, isA: Int, tab: String) {
            // A matching extension selects the first tab whose url contains the lookup string, or
            // leaves the page as it is if none does; any other extension selects page 0.
            if (StringLookup.lookup("") == tab) {
                var pos = -1
                for ((index, bean) in tabs.withIndex()) {
                    if (bean.url?.contains(StringLookup.lookup("")) == true) {
                        pos = index
                        break
                    }
                }
                if (pos != -1) {
                    vpMain.currentItem = pos
                }
            } else {
                vpMain.currentItem = 0
            }
        }

    }
}
