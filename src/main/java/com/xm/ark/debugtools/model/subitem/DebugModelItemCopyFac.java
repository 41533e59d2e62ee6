/*
 * Wraps an ISettingCopy in a COPY item that a view shows read-only. Besides the setting, the item
 * keeps one IUpdateListener slot, which the bound view fills. Calling update makes that view
 * re-read the title and value from the setting, which is how code changes the shown value after
 * binding.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 只读、可复制的条目
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        private final ISettingCopy setting;
        /**
         * Single slot: each new binding overwrites it, so only the last bound view is refreshed.
         */
        private IUpdateListener updateListener;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.COPY;
        }

        public ISettingCopy getSetting() {
            return setting;
        }

        /**
         * 显示该条目的视图设置的刷新回调；视图绑定前为 null
         */
        public IUpdateListener getUpdateListener() {
            return updateListener;
        }

        public void setUpdateListener(IUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        public interface IUpdateListener {
            void update();
        }
    }
}
