package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetUtil {

    /**
     * 是否有处于启用状态的 VPN 隧道网卡
     */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.getInterfaceAddresses().isEmpty()) {
                    continue;
                }
                String name = ni.getName();
                if (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp")) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
