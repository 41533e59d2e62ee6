/*
 * Reads the launch path as a JSON string and checks its tag field against the expected type. When
 * the tag matches and a nested dialog object is present, it opens a general dialog through the
 * support service, passing the dialog type, the content and an ad path built from the nested
 * fields. It returns true only after that call; every other outcome returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SceneDialogHandler extends ChainedLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String launchPath) {

         try {
             JSONObject jsonObject = new JSONObject(launchPath);
             String tagType = jsonObject.optString(StringLookup.decode(""));
             if (!TextUtils.isEmpty(tagType) && tagType.equals(StringLookup.decode(""))) {
                 JSONObject dialogObject = jsonObject.optJSONObject(StringLookup.decode(""));
                 if (dialogObject != null) {
                     // optInt and optString fall back to 0 and an empty string for absent keys, so
                     // a dialog object with missing fields still launches.
                     int dialogType = dialogObject.optInt(StringLookup.decode(""));
                     String dialogContent = dialogObject.optString(StringLookup.decode(""));
                     String path = dialogObject.optString(StringLookup.decode(""));
                     String type = dialogObject.optString(StringLookup.decode(""));
                     SceneAdPath adPath = new SceneAdPath(path, type);
                     ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, dialogContent, adPath);


                     return true;
                 }
             }

         } catch (Exception e) {
             // Invalid JSON and exceptions from the service call are printed here, and the method
             // returns false.
             e.printStackTrace();
         }


        return false;
    }
}
