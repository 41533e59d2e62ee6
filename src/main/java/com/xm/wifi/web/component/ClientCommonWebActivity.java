/*
 * Web-view activity opened through an ARouter path that, after the parent web view activity has
 * set itself up, reads a permission-type extra from its launching intent and requests the location
 * permission group when that extra is LOCATION.
 */
package com.xm.wifi.web.component;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringLookup;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {
    /**
     * Intent extra key read in checkLocationPermission; its value is cast to WebPermissionType, so
     * only that type may be stored under it.
     */
    public static final String permissionTypeExtra = StringLookup.decode("");



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onPrepare();

        checkLocationPermission();
    }

    private void onPrepare() {

    }



    private void checkLocationPermission() {
        Intent intent = getIntent();
        WebPermissionType permissionType = (WebPermissionType) intent.getSerializableExtra(permissionTypeExtra);
        // A missing extra comes back as null, which fails this comparison, so nothing is
        // requested.
        if (permissionType == WebPermissionType.LOCATION) {
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionGroup.LOCATION);
        }
    }

}
