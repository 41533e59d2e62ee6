/*
 * Helpers for the statistics cache: they create a cached Stat record for an event, batch cached
 * records into one report JSON, parse a string list out of a response, and start background
 * handlers. A Stat created here starts neither upload-enabled nor uploaded, and its cache time is
 * stamped so buildReportJson can later add how long each record waited.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {
    @NonNull
    public static Stat createStat(String event, JSONObject object) {
        final Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = event;
        stat.content = object == null ? "" : object.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        return createHandlerWithCallback(name, null);
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    public static void logError(String s) {
    }

    @Nullable
    public static JSONObject buildReportJson(List<Stat> dataList, long timestamp) {
        final JSONObject jo = new JSONObject();
        final JSONArray jsonArray = new JSONArray();

        try {
            long currentTime = TimeCompat.currentTimeMillis();
            String reportSessionId = SceneUtil.newSessionId();
            for (Stat model : dataList) {
                JSONObject json = new JSONObject();
                json.put(StringFog.decrypt(""), model.eventName);
                json.put(StringFog.decrypt(""), model.sessionId);
                JSONObject content;
                if (TextUtils.isEmpty(model.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(model.content);
                }
                content.put(StringFog.decrypt(""), reportSessionId);
                content.put(StringFog.decrypt(""), timestamp);
                content.put(StringFog.decrypt(""), model.sessionId);

                json.put(StringFog.decrypt(""), content);
                json.put(StringFog.decrypt(""), currentTime - model.statCacheTime);

                jsonArray.put(json);
            }
            jo.put(StringFog.decrypt(""), jsonArray);
        } catch (JSONException e) {
            logError(StringFog.decrypt("") + e);
        }
        // The array key exists only if the loop finished: a JSONException from any record's
        // content skips the put, so the batch yields null instead of a partial report. An empty
        // list still yields an object with an empty array.
        return jo.has(StringFog.decrypt("")) ? jo : null;
    }


    @Nullable
    public static List<String> parseStringArray(JSONObject dataJson) {
        if (dataJson == null) {
            return null;
        }
        JSONArray jsonArray = dataJson.optJSONArray(StringFog.decrypt(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        final List<String> stringList = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            stringList.add(json.optString(StringFog.decrypt("")));
        }
        return stringList;
    }
}
