/*
 * Wraps an ISettingChange in a CHANGE item. The setting supplies the title and the initial value,
 * and each click calls onChange, whose returned string is shown as the new value. The item stores
 * nothing itself, so the setting owns the real state.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 点击切换取值的条目：onChange 返回切换后的值
 */
public class DebugModelItemChangeFac {

    public DebugModelItem create(DebugModelItemChange.ISettingChange setting) {
        return new DebugModelItemChange(setting);
    }

    public static class DebugModelItemChange extends DebugModelItem {

        private final ISettingChange setting;

        DebugModelItemChange(ISettingChange setting) {
            this.setting = setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.CHANGE;
        }

        public ISettingChange getSetting() {
            return setting;
        }

        public interface ISettingChange {
            String showTitle();

            String defaultValue();

            String onChange(Context context);
        }
    }
}
