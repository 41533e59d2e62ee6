package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 功能模块服务
 */
public interface IModuleService {

    void init(Application application);
}
