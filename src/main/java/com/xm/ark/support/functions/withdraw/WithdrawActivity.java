/*
 * Withdrawal screen: the button asks WithdrawController to withdraw, and progress comes back not
 * as a return value but as WithdrawEvent posts on EventBus, which onWithdrawEvent turns into
 * status text.
 */
package com.xm.ark.support.functions.withdraw;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页：申请提现，显示提现结果（剩余金币与可提现金额）
 */
public class WithdrawActivity extends AppCompatActivity {

    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_activity_withdraw);
        statusView = findViewById(R.id.f_withdraw_status);
        findViewById(R.id.f_withdraw_button).setOnClickListener(v -> WithdrawController.getIns(this).withdraw());
        // Registered after statusView is found, so every delivered event has a view to write to.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN mode delivers on the UI thread whatever thread posted the event. Code 1 means pending,
     * 2 a result and 3 failure; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(WithdrawEvent event) {
        switch (event.getWhat()) {
            case 1:
                statusView.setText(R.string.f_withdraw_pending);
                break;
            case 2:
                WithdrawBean bean = (WithdrawBean) event.getData();
                // A null bean leaves the earlier text; a null amount is shown as "0".
                if (bean != null) {
                    statusView.setText(getString(R.string.f_withdraw_result, bean.getRemainderCoin(),
                            bean.getExtractableMoney() == null ? "0" : bean.getExtractableMoney().toPlainString()));
                }
                break;
            case 3:
                statusView.setText(R.string.f_withdraw_failed);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this activity and calling it after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
