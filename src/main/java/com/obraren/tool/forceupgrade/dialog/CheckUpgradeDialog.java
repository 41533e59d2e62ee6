/*
 * onCreate reads the force flag once. When it is set, the dialog becomes non-cancelable and both
 * cancel and close are hidden, so the user can leave only through the upgrade button. Each button
 * reports to the listener, if one is set.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

/**
 * The upgrade prompt: upgrade, later or close; a forced upgrade offers only the upgrade.
 */
public class CheckUpgradeDialog extends Dialog {
    private final UpgradeBean upgradeBean;
    private UpgradeListener upgradeListener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    /**
     * The field is read at click time, so the listener may also be set after the dialog is shown.
     */
    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huyi_dialog_app_upgrade);
        // A null bean counts as not forced, so all three buttons show.
        boolean force = upgradeBean != null && upgradeBean.getIsNeedForceUpdate();
        setCancelable(!force);
        View cancel = findViewById(R.id.upgrade_cancel);
        View close = findViewById(R.id.upgrade_close);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        // Unlike the other two buttons, upgrade leaves the dialog showing; closing it is left to
        // the listener.
        findViewById(R.id.upgrade_confirm).setOnClickListener(v -> {
            if (upgradeListener != null) {
                upgradeListener.onUpgrade();
            }
        });
        cancel.setOnClickListener(v -> {
            // Dismissed first, so the listener runs with this dialog already closing.
            dismiss();
            if (upgradeListener != null) {
                upgradeListener.onCancel();
            }
        });
        close.setOnClickListener(v -> {
            dismiss();
            if (upgradeListener != null) {
                upgradeListener.onClose();
            }
        });
    }

    public interface UpgradeListener {
        void onUpgrade();

        void onCancel();

        void onClose();
    }
}
