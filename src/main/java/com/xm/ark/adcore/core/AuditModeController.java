/*
 * Holds one process-wide audit-mode switch, created lazily through a static holder class. The
 * FLAG_AUDIT_READY bit decides who may change the mode: while it is set, setAuditMode ignores its
 * argument and only notifyAuditResult updates the mode; while it is clear, setAuditMode updates it
 * directly. Turning audit mode from on to off resets AdCoreContext state. The scene's audit
 * handler is invoked at most once per instance.
 */
package com.xm.ark.adcore.core;

import com.obraren.step_obraren.StringLookup;

/**
 * 审计模式控制器，管理广告审计模式的开关与生效时机。
 *
 */
public class AuditModeController {

    /** 审计就绪标志 */
    private static final int FLAG_AUDIT_READY = 1;

    private int flags;
    private boolean auditMode;
    /** 是否需要发出审计通知（初始为 true，首次回调后置为 false） */
    private boolean notifyPending;

    public static AuditModeController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AuditModeController() {
        flags = 0;
        auditMode = false;
        notifyPending = true;
    }

    /**
     * 设置审计模式；已设置审计就绪标志时不做修改。
     */
    public void setAuditMode(boolean value) {
        if ((flags & FLAG_AUDIT_READY) != 0) {
            StringLookup.lookup("");
            return;
        }
        updateAuditMode(value);
    }

    private void updateAuditMode(boolean newMode) {
        // A reset happens only on a true-to-false change; turning the mode on or repeating the
        // same value leaves state alone.
        boolean rollback = !newMode && auditMode;
        auditMode = newMode;
        if (rollback) {
            AdCoreContext.resetState();
        }
    }

    /**
     * 设置审计标志位。
     */
    public void setFlags(int getflags) {
        this.flags = getflags;
    }

    /**
     * 通知审计结果。
     *
     * <p>只要已设置审计就绪标志 {@link #FLAG_AUDIT_READY}，立即更新本地审计模式；
     * 审计回调只触发一次。</p>
     *
     * @param mode 审计模式开关
     */
    public void notifyAuditResult(boolean mode) {
        if ((flags & FLAG_AUDIT_READY) != 0) {
            updateAuditMode(mode);

            // 若已回调过一次则不再触发
            SceneAdParams sceneAdParams = AdCoreContext.getSceneParams();
            ResultCallback<Boolean> auditModeHandler =
                    sceneAdParams == null ? null : sceneAdParams.getAuditModeHandler();

            // With no handler, notifyPending stays true so a later call can still fire; clearing
            // it before onResult stops a nested notify from calling the handler again.
            if (notifyPending && auditModeHandler != null) {
                notifyPending = false;

                auditModeHandler.onResult(mode);
            }
        }
    }

    /** 进程内单例的静态内部类持有者 */
    private static class InstanceHolder {
        private static final AuditModeController INSTANCE = new AuditModeController();
    }
}
