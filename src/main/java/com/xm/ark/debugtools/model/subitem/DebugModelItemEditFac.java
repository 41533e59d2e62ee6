/*
 * Builds EDIT items from three setting shapes. The plain ISettingEditAdapter gives the title, the
 * initial value and the accept callback. ISettingEdit adds the button text and an edit-dialog
 * title. JumpTestISettingEdit fixes those four strings at construction and leaves only
 * onChangeValue to subclasses. All three produce the same DebugModelItemEdit, which stores the
 * base adapter type and checks for the richer interface when asked for button text.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 可编辑的条目：输入新值后交给 onChangeValue，返回 true 表示接受
 */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEditAdapter setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Same result as create; the narrower parameter type only limits callers to ISettingEdit
     * settings.
     */
    public DebugModelItem createItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Static, unlike the other two, so no factory instance is needed.
     */
    public static DebugModelItem createJumpItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        private final ISettingEditAdapter setting;

        DebugModelItemEdit(ISettingEditAdapter setting) {
            this.setting = setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.EDIT;
        }

        public ISettingEditAdapter getSetting() {
            return setting;
        }

        /**
         * 按钮文字：ISettingEdit 自带，否则为 null（视图用默认文字）
         */
        public String rightButtonShow() {
            return setting instanceof ISettingEdit ? ((ISettingEdit) setting).rightButtonShow() : null;
        }

        public interface ISettingEditAdapter {
            String showTitle();

            String defaultValue();

            boolean onChangeValue(Context context, String value);
        }

        public interface ISettingEdit extends ISettingEditAdapter {
            String rightButtonShow();

            String editDialogTitleShow();
        }

        /**
         * 固定文案的编辑条目：当前值、标题、按钮文字、编辑提示
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String showTitle;
            private final String rightButtonShow;
            private final String editDialogTitleShow;

            /**
             * The value comes first and the title second, so swapping these arguments puts the
             * value in the title slot.
             */
            public JumpTestISettingEdit(String defaultValue, String showTitle, String rightButtonShow,
                                        String editDialogTitleShow) {
                this.defaultValue = defaultValue;
                this.showTitle = showTitle;
                this.rightButtonShow = rightButtonShow;
                this.editDialogTitleShow = editDialogTitleShow;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String defaultValue() {
                // Fixed at construction, so after an accepted edit the view shows the new text
                // while this still returns the original.
                return defaultValue;
            }

            @Override
            public String rightButtonShow() {
                return rightButtonShow;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitleShow;
            }
        }
    }
}
