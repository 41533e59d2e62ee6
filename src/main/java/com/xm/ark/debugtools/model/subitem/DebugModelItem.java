/*
 * Base of every debug entry; getItemType tells a view which kind of row to build.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 调试条目
 */
public abstract class DebugModelItem {

    public enum ItemType {
        COPY, EDIT, SWITCH, CHANGE, BUTTON
    }

    public abstract ItemType getItemType();
}
