package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class JsonLaunchHandler extends ChainedLaunchHandler {
    @Override
    public boolean handleLaunch(Context activity, String uri) {
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String action = jsonObject.optString(StringLookup.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringLookup.decode(""))) {
                if (AdCoreContext.getSceneParams() != null && AdCoreContext.getSceneParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(activity, AdCoreContext.getSceneParams().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } catch (Exception e) {
            // 解析或启动失败时视为未处理
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }


}
