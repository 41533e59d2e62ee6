/*
 * An ARouter provider that Router finds by its home path; openHome takes a bucket id and value in
 * the shape BucketManager stores.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens the app's home screen at the end of the launch, and closes the launch screen.
 */
public interface HomeService extends IProvider {
    void openHome(int bucketId, String bucketValue);

    void finishLaunch();
}
