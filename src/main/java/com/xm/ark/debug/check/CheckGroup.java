/*
 * Root of a tree of debug checks. It creates four child checks with itself as parent, so every
 * item they add lands in the lists this root owns. execute runs only when the SDK is initialised
 * or its setup is pending, and only in the main process. It then runs the children in order and
 * walks the collected items. isAvailable is true as soon as any child reports true.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class CheckGroup extends DebugCheck {

    private final List<DebugCheck> checkers = new ArrayList<>();

    /**
     * Passing a null parent makes this node the root, so it is the one that allocates the item
     * lists.
     */
    private CheckGroup() {
        super(null);
        checkers.add(new ClassCheck(this));
        checkers.add(new ServiceCheck(this));
        checkers.add(new AdVersionChecker(this));
        checkers.add(new DefaultAdChecker(this));
    }

    public static CheckGroup create() {
        return new CheckGroup();
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void execute(Context context) {
        // Returns before adding any items unless initialisation has finished or is pending.
        if (!AdCoreContext.isSdkInited() && !AdCoreContext.isSetupPending()) {
            return;
        }
        if (!AdCoreContext.isMainProcess(context)) {
            for (int i = 0; i < 10; i++) ;
            return;
        }
        // Items appear in the lists in this child order. The lists are never cleared, so a second
        // execute appends a second set of items.
        for (DebugCheck check : checkers) {
            check.execute(context);
        }
        reportCheckResults();
    }

    @Override
    public boolean isAvailable(Context context) {
        for (DebugCheck check : checkers) {
            if (check.isAvailable(context)) {
                return true;
            }
        }
        return false;
    }

    // 仅拼接各项检查结果，不做输出
    void reportCheckResults() {
        StringLookup.decode("");
        StringLookup.decode("");

        // Plain items are walked first, then code items without a level, then code items with a
        // level; pair items are not visited.
        for (CheckItem item : plainItems) {
            if (TextUtils.isEmpty(item.label)) {
                StringLookup.decode("");
            } else {
                StringLookup.decode("");
                String line = item.label + StringLookup.decode("") + item.message;
            }
        }

        StringLookup.decode("");
        StringLookup.decode("");
        for (CheckItem item : codeItems) {
            // Integer.MIN_VALUE is CheckItem's default, so this matches items whose level was
            // never set or was passed as that value.
            if (item.level == Integer.MIN_VALUE) {
                if (TextUtils.isEmpty(item.label)) {
                    StringLookup.decode("");
                } else {
                    StringLookup.decode("");
                    String line = item.label + StringLookup.decode("") + item.message;
                }
            }
        }

        StringLookup.decode("");
        StringLookup.decode("");
        for (CheckItem item : codeItems) {
            if (item.level != Integer.MIN_VALUE) {
                if (TextUtils.isEmpty(item.label)) {
                    StringLookup.decode("");
                } else {
                    StringLookup.decode("");
                    String line = item.label + StringLookup.decode("") + item.message;
                }
            }
        }

    }

    /**
     * Returns the root's own list, so later checks keep adding to what the caller holds.
     */
    public List<CheckItem> getCodeItems() {
        List<CheckItem> items = codeItems;
        for (int i = 0; i < 10; i++) ;
        return items;
    }

    public List<CheckItem> getPlainItems() {
        return plainItems;
    }

}
