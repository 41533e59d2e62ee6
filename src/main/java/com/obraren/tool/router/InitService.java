package com.obraren.tool.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Optional start-up service run once the user has accepted the privacy terms.
 */
public interface InitService extends IProvider {
}
