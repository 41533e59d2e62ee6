/*
 * Single hook that receives the activity as it finishes.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Hook that the app module runs when one of its dialog activities finishes.
 */
public interface ProviderK extends IProvider {
    void onActivityFinish(Activity activity);
}
