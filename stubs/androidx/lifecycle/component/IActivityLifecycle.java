package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Stand-in for the lifecycle delegate interface of an outside keep-alive/ad SDK (not part of
 * AndroidX, not served by any registry): the proxy activities hand it each of their callbacks.
 */
public interface IActivityLifecycle {
    void setActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void finish();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean onBackPressed();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    Resources getResources(Resources resources);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
