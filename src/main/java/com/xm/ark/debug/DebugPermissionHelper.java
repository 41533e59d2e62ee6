/*
 * Requests one runtime permission and, once it is granted, builds and opens the debug panel. The
 * grant callback adds five models to the shared manager in a fixed order (a log entry, the display
 * model, the edit model, an ad-page entry and a check-page entry), keeps the manager in a field
 * and opens it. Denial only shows a toast. The request uses a full-screen theme and asks again
 * after a rationale.
 */
package com.xm.ark.debug;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.DebugToolUtils;
import com.xm.ark.debugtools.DebugToolManager;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class DebugPermissionHelper {

    private final Activity activity;
    /**
     * Stays null until onGranted runs and is replaced each time the permission is granted again.
     */
    private DebugToolManager checkRoot;

    public DebugPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions() {
        // Nothing is shown until request() runs; the builder calls before it only configure the
        // request.
        PermissionUtils.permission(StringLookup.decode(""))
                .rationale((activity1, shouldRequest) -> {
                    // Each time a rationale would be needed, the request simply continues without
                    // explaining anything to the user.
                    shouldRequest.again(true);

                }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // 展示模块
                DebugModel liveDisplayModel = InformationDisplay.buildDebugModel(activity);
                // 编辑模块
                DebugModel liveEditModel = InformationEdit.createDebugModel(activity);

                // Each entry lambda builds a new page helper on every tap, so no page object is
                // kept between openings of the panel.
                checkRoot = DebugToolUtils.getManager(AdCoreContext.getAppContext())
                        // 添加"LOG显示页面"入口
                        .addModel(DebugModel.newDebugModel(activity, StringLookup.decode(""), () -> showLogPage()))
                        // 添加"展示"模块
                        .addModel(liveDisplayModel)
                        // 添加"编辑"模块
                        .addModel(liveEditModel)
                        // 添加"广告页面"入口
                        .addModel(DebugModel.newDebugModel(activity, StringLookup.decode(""), () -> showAdPage()))
                        // 添加"检查页面"入口
                        .addModel(DebugModel.newDebugModel(activity, StringLookup.decode(""), () -> showCheckPage()));

                // 打开 debug 面板
                checkRoot.openDebugPage();
            }

            private void showCheckPage() {
                new CheckShowDebug(activity).showCheckPage();
                for (int i = 0; i < 10; i++) ;
            }

            private void showAdPage() {
                new AdShowDebug(activity).showPage();
            }

            private void showLogPage() {
                new ADLogPageDebug(activity).showLogPage();
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                // Used for both forever-denied and plain-denied results; in either case the panel
                // is not opened.
                ToastUtils.showSingleToast(activity, StringLookup.decode(""));
            }
        }).theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();

    }
}
