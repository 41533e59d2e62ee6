package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 功能模块服务基类：保存 Application
 */
public class BaseModuleService implements IModuleService {

    protected Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }
}
