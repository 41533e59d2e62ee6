/*
 * Runs a runtime permission request on its own screen. launch stores the callback in a static
 * field and starts the activity with the tip text and the permission names as extras. onCreate
 * shows the tip and asks the system, and the answer returns through onRequestPermissionsResult.
 * Both paths end in deliver, which splits the names into granted and denied, hands them to the
 * stored callback once and closes the screen. Only one request can be pending at a time, because a
 * second launch replaces the stored callback.
 */
package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission screen: shows why the permissions are needed, asks for them, and hands the granted
 * and denied ones to the caller's callback.
 */
public class PermissionGuideActivity extends Activity {
    static final String EXTRA_TIPS = "tips";
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    /**
     * The field is static so the callback carries over from the caller's activity to this one.
     * deliver clears it, so one request reports to its callback at most once.
     */
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions);
    }

    public static void launch(Activity activity, String tips, PermissionCallback callback, String... permissions) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TIPS, tips);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String tips, PermissionCallback callback, String... permissions) {
        launch(activity, tips, callback, permissions);
    }

    public static void requestPermission(Activity activity, String tips, PermissionCallback callback, String... permissions) {
        launch(activity, tips, callback, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra(EXTRA_TIPS));
        setContentView(tips);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to ask for, the callback runs at once with two empty lists, and that counts
        // as all granted.
        if (permissions == null || permissions.length == 0) {
            deliver(new String[0], new int[0]);
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system can return empty arrays when the request is interrupted. The original names
        // are then reloaded with no results, so every one is reported as denied instead of being
        // dropped.
        if (permissions.length == 0) {
            permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            grantResults = new int[0];
        }
        deliver(permissions, grantResults);
    }

    private void deliver(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A name with no matching result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(denied.isEmpty(), granted, denied);
        }
        finish();
    }
}
