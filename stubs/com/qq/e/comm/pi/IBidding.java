// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): win/loss notices of a bidding ad.
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);
}
