// Stand-in for risk.device.state.impl.InitLatch (device-risk SDK helper, not served): a set of numbered
// start-up states (all false at first) and a latch that the first finished state opens.
package risk.device.state.impl;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;

public class InitLatch {

    public final SparseBooleanArray states = new SparseBooleanArray();
    public final CountDownLatch latch = new CountDownLatch(1);

    public InitLatch(int count) {
        for (int i = 0; i <= count; i++) {
            states.put(i, false);
        }
    }
}
