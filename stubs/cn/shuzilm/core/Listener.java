// Stand-in for cn.shuzilm.core.Listener (ShuMeng device-id SDK, not served): the answer callback.
package cn.shuzilm.core;

public interface Listener {
    void handler(String value);
}
