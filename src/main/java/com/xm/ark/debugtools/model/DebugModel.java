/*
 * Describes one debug-panel module: either a titled list of DebugModelItems, or an entry with a
 * click action. Models are only created through newDebugModel. It gives each model a unique tag
 * from a shared counter and registers it with DebugToolManager, so a later page can fetch the
 * model again by that tag.
 */
package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.DebugToolManager;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 调试面板的一个模块：标题 + 条目；或点击后执行动作的入口。创建时登记到 DebugToolManager，页面按标识取回。
 */
public class DebugModel {

    /**
     * Shared by all models and starting at 1, so the first model gets tag 1 and tags never repeat
     * within the process.
     */
    private static final AtomicLong sNextTag = new AtomicLong(1);

    public String showTitle;
    private final long debugModelTag;
    private final List<DebugModelItem> debugModelItems = new ArrayList<>();
    private final IDebugModelClick clickAction;

    private DebugModel(String showTitle, IDebugModelClick clickAction) {
        this.showTitle = showTitle;
        this.clickAction = clickAction;
        this.debugModelTag = sNextTag.getAndIncrement();
    }

    public static DebugModel newDebugModel(Context context, String showTitle) {
        return newDebugModel(context, showTitle, null);
    }

    public static DebugModel newDebugModel(Context context, String showTitle, IDebugModelClick clickAction) {
        DebugModel model = new DebugModel(showTitle, clickAction);
        DebugToolManager.getInstance(context).putModel(model);
        return model;
    }

    /**
     * Null items are skipped; returning this lets calls be chained.
     */
    public DebugModel appendItem(DebugModelItem item) {
        if (item != null) {
            debugModelItems.add(item);
        }
        return this;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    /**
     * Returns the live list, so changes made through it change the model.
     */
    public List<DebugModelItem> getDebugModelItems() {
        return debugModelItems;
    }

    /**
     * 入口型模块的点击动作，没有时为 null（打开条目页）
     */
    public IDebugModelClick getClickAction() {
        return clickAction;
    }

    public interface IDebugModelClick {
        void onClick();
    }
}
