/*
 * Lets launch handlers form a chain: each one tries handleLaunch, and if it declines, the request
 * passes to the handler set by setNextHandler.
 */
package unnamed;

import android.content.Context;

/**
 * 责任链
 */
public abstract class ChainedLaunchHandler implements LaunchHandler{
    protected LaunchHandler nextHandler;

    /**
     * Returns false only when this handler declines and no next handler is set; otherwise the next
     * handler's answer is returned as is.
     */
    @Override
    public boolean doLaunch(Context from, String url) {
        //首先自己优先处理
        if(handleLaunch(from, url)){
            return true;
        } else { //自己无法处理时，往下传递
            if(nextHandler != null){
                return nextHandler.doLaunch(from, url);
            } else {
                return false;
            }
        }
    }

    /**
     * 如果能处理则返回true
     * @param from
     * @param url
     * @return
     */
    public abstract boolean handleLaunch(Context from, String url);

    public void setNextHandler(LaunchHandler handler) {
        this.nextHandler = handler;
    }
}
