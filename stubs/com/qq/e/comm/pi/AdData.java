// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): the data bound to a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
