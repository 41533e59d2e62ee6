/*
 * Abstract sink through which native code pushes progress data or a final result back to a JS
 * call.
 */
package com.xm.ark.base.web;

/**
 * JS 回调句柄（不依赖具体 JS 桥实现）
 */
public abstract class CompletionHandlerWrapper {

    public abstract void setProgressData(String value);

    public abstract void complete(String retValue);

    public abstract void complete();
}
