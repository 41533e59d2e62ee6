/*
 * Holds two package-name lists, pkgNames and pkgNamesTest, filled by field name.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 服务端下发的黑名单包名
 */
public class BlackPkgBean {
    public List<String> pkgNames;
    public List<String> pkgNamesTest;
}
