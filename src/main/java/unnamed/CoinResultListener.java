/*
 * A failure hands over only a message; a success hands over the user's UserInfoBean.
 */
package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

/**
 * 金币增减结果回调
 */
public interface CoinResultListener {

    void onFail(String msg);

    void onSuccess(UserInfoBean userInfo);
}
