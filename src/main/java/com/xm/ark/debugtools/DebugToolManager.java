/*
 * Process-wide singleton holding the debug models. The ordered list decides which pages open, and
 * the tag map lets the second page find a model by its tag. addModel and setDebugModel fill only
 * the list, and putModel fills only the map. A model opened directly therefore shows items only if
 * it was also put in the map.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugToolManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DebugToolManager instance;
    private Context appContext;
    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelMap;

    private DebugToolManager(Context appContext) {
        // Keeps the application context, so later getInstance calls ignore their context argument.
        this.appContext = appContext.getApplicationContext();
        models = new ArrayList<>();
        modelMap = new HashMap<>();
    }

    public static DebugToolManager getInstance(Context appContext) {
        if (instance == null) {
            synchronized (DebugToolManager.class) {
                if (instance == null) {
                    instance = new DebugToolManager(appContext);
                }
            }
        }

        DebugToolManager result = instance;

        return result;
    }

    public DebugToolManager clearModels() {
        models.clear();
        return this;
    }

    public void putModel(DebugModel debugModel) {
        // A second model with the same tag replaces the first.
        modelMap.put(debugModel.getDebugModelTag(), debugModel);

    }

    public void openDebugPage() {
        List<DebugModel> models = getInstance(appContext).getModels();
        // Exactly one model skips the grid and opens its item page; zero or several open the grid.
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(appContext, models.get(0));
        } else {
            Intent intent = new Intent(appContext, DebugToolPageActivity.class);
            // The stored application context is not an Activity, so NEW_TASK is added, which
            // Android requires to start an activity from outside one.
            if (!(appContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            appContext.startActivity(intent);
        }

    }

    public DebugToolManager addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    /**
     * 只显示这一个模块
     */
    public DebugToolManager setDebugModel(DebugModel model) {
        models.clear();
        models.add(model);
        return this;
    }

    public void show() {
        openDebugPage();
    }

    public DebugModel getModel(long debugModelTag) {
        // Returns null for an unknown tag.
        if (modelMap.containsKey(debugModelTag)) {
            return modelMap.get(debugModelTag);
        } else {
            return null;
        }
    }

    public List<DebugModel> getModels() {
        for (int i = 0; i < 10; i ++) {
        }
        // Returns the live list, not a copy, so callers see later changes.
        return models;
    }
}
