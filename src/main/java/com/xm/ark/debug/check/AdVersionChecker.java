/*
 * Checks the ad version registered for each CheckAdType against the lowest version this SDK can
 * load. isAvailable shows long toasts for the first outdated type, schedules a follow-up action
 * and returns true. execute adds one row per type, and then a final code row that is 100 when
 * every type is registered and -1 otherwise.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Arrays;
import java.util.List;

/**
 * 检测各渠道广告版本是否低于当前 sdk 可加载的最低广告版本。
 * 如果是，弹出 吐司，并提供 当前sdk 可加载广告的最低广告版本。
 */
class AdVersionChecker extends DebugCheck {

    /**
     * Fixed-size list of all CheckAdType constants in declaration order, which both execute and
     * isAvailable walk.
     */
    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    AdVersionChecker(DebugCheck parentCheck) {
        super(parentCheck);
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void execute(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        for (CheckAdType checkAdType : adTypes) {
            AdVersionRegistry.VersionTarget versionTarget = readClassFields(checkAdType.getFileName());
            String title = checkAdType.getName() + StringLookup.decode("");
            // A null target means this channel has nothing registered, so its title is collected
            // for the final row.
            if (versionTarget == null) {
                addMessage(title);
                stringBuilder.append(StringLookup.decode("")).append(title).append(',');
            } else {
                addPlainItem(title, versionTarget.getTargetName());
            }
        }

        // An empty builder means every type was registered. Otherwise each missing type added a
        // prefix, its title and a comma, so two missing types end in ",". The substring drops only
        // that last comma.
        if (TextUtils.isEmpty(stringBuilder)) {
            addCodeItem(StringLookup.decode(""), 100, StringLookup.decode(""));
        } else {
            addCodeItem(StringLookup.decode(""), -1, stringBuilder.substring(0, stringBuilder.length() - 1));
        }
    }

    /**
     * 提醒过期广告 SDK 的长 Toast 结束后再次提醒
     */
    static void handleMessage(String message) {
        // Null or empty messages are skipped; with no Context parameter, the toast uses the
        // context from BaseApplicationProxy.
        if (!TextUtils.isEmpty(message)) {
            Context context = com.xm.ark.base.BaseApplicationProxy.getContext();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        for (CheckAdType checkAdType : adTypes) {
            AdVersionRegistry.VersionTarget versionTarget = readClassFields(checkAdType.getFileName());
            // Unregistered types are skipped. A targetCode of 5 against a minimum of 7 warns, and
            // equal codes do not.
            if (versionTarget != null && versionTarget.targetCode < checkAdType.getMinVersionCode()) {
                String title = checkAdType.getName();
                String message = StringLookup.decode("") + title + StringLookup.decode("") + checkAdType.getVersion();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                // Returns at the first outdated type, so later types go unchecked; the action runs
                // on the UI thread after 10000 ms.
                ThreadUtils.runInUIThreadDelayed(new PendingAction(message), 10000L);
                return true;
            }
        }
        return false;
    }
}
