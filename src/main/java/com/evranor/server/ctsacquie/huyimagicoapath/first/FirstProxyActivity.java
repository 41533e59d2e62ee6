package com.evranor.server.ctsacquie.huyimagicoapath.first;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.alpha.io.util.ActivityUtil;
import com.obraren.step_obraren.StringLookup;

import top.proxy.buffer.ProxyClassRegistry;

public class FirstProxyActivity extends FragmentActivity {

    // Receives every lifecycle callback of this activity; null when no implementation is available.
    private final IActivityLifecycle lifecycleProxy = ProxyClassRegistry.getProxy(StringLookup.lookup(""));

    public FirstProxyActivity() {
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtil.init(this);
        super.onCreate(savedInstanceState);
        if (lifecycleProxy == null) {
            finish();
            return;
        }
        lifecycleProxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        if (lifecycleProxy == null) {
            return;
        }
        if (lifecycleProxy.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onRestart();
    }

    @Override
    public Resources getResources() {
        if (lifecycleProxy == null) {
            return super.getResources();
        }
        return lifecycleProxy.getResources(super.getResources());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (lifecycleProxy == null) {
            return;
        }
        lifecycleProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
