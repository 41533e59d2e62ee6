/*
 * Holds the observable state behind a new-user red packet dialog and hands reward requests to a
 * private NewUserViewModel, whose reward stream it exposes unchanged. The view reads each Live
 * holder through its getter, and the methods here only write values into those holders.
 * onSourceChanged stores the source string that isFromHome reads. buttonText, reportUserType and
 * claimReward branch on isFromHome, so the source should be set before they run if their
 * home-versus-other choice is to match the dialog's real source. Clicks and source types are
 * reported through EventReporter2 and AdCoreContext.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.dialog.newUser.NewUserViewModel
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.quavafen.stepaward.module.notify.NotificationHelper
import com.xm.ark.adcore.core.AdCoreContext
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel

import org.json.JSONObject

import unnamed.EventReporter2
import unnamed.TextResources

class NewRedPacketViewModel : AbstractViewModel() {

    //加载标识
    private val loading: Live<Boolean> = Live()

    private val progress: Live<Int> = Live()

    private val toastMessage: Live<String> = Live()

    private val visibility: Live<Int> = Live()

    private val title: Live<String> = Live()

    private val subtitle: Live<String> = Live()

    /**
     * Private to this instance; its reward results reach the view only through rewardLive below.
     */
    private val newUserViewModel = NewUserViewModel()

    /**
     * Read from the inner model once, at construction, so getNewPeopleReward always returns the
     * object rewardLive gave at that moment.
     */
    private val newPeopleReward: Live<NewPeopleReward> = newUserViewModel.rewardLive

    /**
     * Starts empty and changes only in onSourceChanged; isFromHome and everything that branches on
     * it read this value.
     */
    private var currentFrom: String = ""

    private val rewardShown: Live<Boolean> = Live()

    private val otherRewardShown: Live<Boolean> = Live()

    private val dialogState: Live<Pair<String, Boolean>> = Live()

    val needNotify: Live<Boolean> = Live()

    fun getNewPeopleReward(): Live<NewPeopleReward> {
        return newPeopleReward
    }

    /**
     * Calls submitReward with both defaults, so the empty taskId gives type 0.
     */
    fun requestData() = submitReward()

    fun getLoading(): Live<Boolean> {
        return loading
    }

    /**
     * Only the type flag depends on taskId: any non-empty id, such as "t1", gives 1, and an empty
     * one gives 0. The id itself is not forwarded, and from is passed on as given.
     */
    fun submitReward(taskId: String = "", from: String = "") {
        val type = if (taskId != "") {
            1
        } else {
            0
        }
        newUserViewModel.requestReward(0, from, type)
    }

    fun getToastMessage(): Live<String> {
        return toastMessage
    }

    fun showToast(message: String) {
        toastMessage.value = message
    }

    fun getRewardShown(): Live<Boolean> {
        return rewardShown
    }

    fun getOtherRewardShown(): Live<Boolean> {
        return otherRewardShown
    }

    fun onSourceChanged(from: String) {
        currentFrom = from
        // The source is stored even when it matches neither branch; then no flag is set and no
        // event is reported.
        when (from) {
            StringLookup.lookup("") -> {
                rewardShown.value = true
                reportClick(StringLookup.lookup(""))
            }

            StringLookup.lookup("") -> {
                otherRewardShown.value = true
                reportClick(StringLookup.lookup(""))
            }
        }
    }

    /**
     * 上报点击事件
     */
    fun reportClick(eventName: String) {
        EventReporter2.trackNamed(eventName)
    }

    fun isFromHome(): Boolean {
        return currentFrom == StringLookup.lookup("")
    }

    /**
     * 上报来源类型
     */
    fun reportUserType() {
        // Exceptions thrown while building or sending the event are caught here and do not reach
        // the caller.
        try {
            AdCoreContext.reportEvent(
                StringLookup.lookup(""),
                JSONObject().apply {
                    // The home source maps to 1, and every other source, including one never set,
                    // maps to 2.
                    val userType = if (isFromHome()) 1 else 2
                    put(StringLookup.lookup(""), userType)
                }.toString(),
            )
        } catch (e: Exception) {
            // 仅拼接错误信息
            StringLookup.lookup("") + e.message
        }
    }

    fun getDialogState(): Live<Pair<String, Boolean>> {
        return dialogState
    }

    fun showMessage() {
        showToast(StringLookup.lookup(""))
    }

    fun postDialogResult(result: String) {
        // Every call emits the result paired with true; no code in this class emits false.
        dialogState.value = result to true
    }

    fun getProgress(): Live<Int> {
        return progress
    }

    fun getVisibility(): Live<Int> {
        return visibility
    }

    fun getTitle(): Live<String> {
        return title
    }

    fun getSubtitle(): Live<String> {
        return subtitle
    }

    /**
     * 按钮文字
     */
    val buttonText: String
        get() = if (isFromHome()) {
            // Evaluated again on each read, so the label follows the latest source given to
            // onSourceChanged.
            TextResources.txt_360_newuser_open_packet_button3()
        } else {
            TextResources.txt_360_newuser_open_packet_button2()
        }

    /**
     * 点击事件
     */
    fun claimReward() {
        val eventName =
            if (isFromHome()) StringLookup.lookup("") else StringLookup.lookup("")
        EventReporter2.trackNamed(eventName)
        // Only raises the flag; nothing in this class sets loading back to false.
        loading.value = true
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // The same fields as clearProgress, except that visibility is GONE here and VISIBLE there;
        // both set progress to 0.
        progress.value = 0
        visibility.value = View.GONE
        title.value = StringLookup.lookup("")
        subtitle.value = StringLookup.lookup("")
    }

    /**
     *  清除进度条
     */
    fun clearProgress() {
        progress.value = 0
        visibility.value = View.VISIBLE
        title.value = StringLookup.lookup("")
        subtitle.value = StringLookup.lookup("")
    }

    fun openGuide() {
        showToast(StringLookup.lookup(""))
        // The guide is marked finished whether or not an activity is available for the
        // notification reset.
        GuideRewardUtils.setIsFinishGuide(true)
        val currentTopActivity = ActivityUtils.getTopActivity()
        // With no activity on top, the notification reset is skipped and the rest of the method
        // has already run.
        if (currentTopActivity != null) {
            NotificationHelper.resetNotification(ActivityUtils.getTopActivity())
        }
    }
}
