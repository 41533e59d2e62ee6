/*
 * Opens the about (settings), privacy-policy and feedback pages through FunctionEntrance, as
 * static methods for Java callers. About always starts from the current top activity. Feedback
 * uses the given context when it is an Activity, else the top activity, and returns silently when
 * neither exists. The feedback page opens only after PermissionGuideActivity reports every
 * requested permission granted.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.obraren.tool.utils.permission.PermissionGuideActivity
import com.xm.ark.support.functions.FunctionEntrance

/**
 * The "more" pages: about (the settings page), privacy, and feedback once the storage permission is
 * granted. toWebActivity/toPermission are the same actions under the names the "More" tab uses.
 */
object MoreActionHelper {

    @JvmStatic
    fun openAboutUs() {
        FunctionEntrance.launchSettingActivity(ActivityUtils.getTopActivity(), null)
    }

    @JvmStatic
    fun openPrivacySecurity(context: Context) {
        FunctionEntrance.launchPolicyPage(context)
    }

    /** Asks for the storage permission with [tips], then opens the feedback page if it was granted. */
    @JvmStatic
    fun openFeedback(context: Context, tips: String) {
        val activity = context as? Activity ?: ActivityUtils.getTopActivity() ?: return
        PermissionGuideActivity.requestPermission(activity, tips, { allGranted, _, _ ->
            if (allGranted) FunctionEntrance.launchUserFeedBackActivity(activity)
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun toWebActivity() = openAboutUs()

    @JvmStatic
    fun toWebActivity(context: Context) = openPrivacySecurity(context)

    @JvmStatic
    fun toPermission(context: Context, tips: String) = openFeedback(context, tips)
}
