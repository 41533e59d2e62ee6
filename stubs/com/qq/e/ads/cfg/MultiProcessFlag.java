// Stand-in for com.qq.e.ads.cfg.MultiProcessFlag (GDT ad SDK, not served): the multi-process switch.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {

    private static boolean sMultiProcess;

    private MultiProcessFlag() {
    }

    /**
     * Read by nothing here; the real flag tells the SDK about multi-process use.
     */
    public static void setMultiProcess(boolean multiProcess) {
        sMultiProcess = multiProcess;
    }
}
