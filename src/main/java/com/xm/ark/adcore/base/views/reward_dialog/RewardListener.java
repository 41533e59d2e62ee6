/*
 * Callbacks the panels use to close, grant a reward, open a protocol and ask completion state.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardListener {

    void onClose();
    boolean isCompleted();

    void onReward();
    void onOpenProtocol(String protocol);
}
