/*
 * Implemented by screens that callers ask to toggle a loading indicator.
 */
package com.xm.ark.base;

/**
 * 加载对话框的显示与隐藏
 */
public interface IDialogLoading {

    void showDialog();

    void hideDialog();
}
