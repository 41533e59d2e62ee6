/*
 * ARouter interceptor that checks whether a navigation is flagged, either by a marker in its uri
 * or, for routes without a uri, by a boolean extra. In the app's own process, flagged navigations
 * continue. In any other process, the original route is interrupted and a fixed route is opened
 * first, and the original uri is replayed once that route arrives.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.AppUtils2;
import com.obraren.step_obraren.StringLookup;

@Interceptor(name = "启动主界面拦截器", priority = 10)
public class MainPageInterceptor implements IInterceptor {

    private Context context;

    @Override
    public void init(Context context) {
        // Kept for the process-name and package-name lookups in process.
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        final Uri uri = postcard.getUri();
        boolean isIntercept;
        // Uri-based routes carry the flag in the uri text; routes built without a uri must carry
        // it in their extras.
        if(uri != null){
            isIntercept = postcard.getUri().toString().contains(StringLookup.decrypt(""));

        }else{
            Bundle extras = postcard.getExtras();
            isIntercept = extras.getBoolean(StringLookup.decrypt(""));
        }

        if(isIntercept) {
            String processName = AppUtils2.getCurrentProcessName(context);
            String packageName = context.getPackageName();
            // A null process name is treated like the app's own process, so the route continues
            // unchanged.
            if(processName == null || processName.equals(packageName)){
                callback.onContinue(postcard);
                return;
            }
            // 获取当前App进程名，如果属于次进程，则直接跳转到主界面
            ARouter.getInstance().build(StringLookup.decrypt("")).navigation(null, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    if(uri != null){
                        ARouter.getInstance().build(uri).navigation();
                    }
                }
            });

            // Interrupting with null stops the original route; its uri still reaches its target
            // through the onArrival callback above.
            callback.onInterrupt(null);
        }else {
            callback.onContinue(postcard);
        }

    }
}
