/*
 * A static holder, so there is one account per process; the fields change only when login info is
 * saved again or the process ends.
 */
package unnamed;

import com.obraren.tool.network.NetworkParams;

/**
 * Keeps the signed-in account: its token goes with every request (NetworkParams), its open id and
 * nickname stay for the session.
 */
public class AccountStore {
    private static String openId;
    private static String nickname;

    public static void saveToken(String token) {
        NetworkParams.setCachedToken(token);
    }

    public static void saveLoginInfo(String token, String openId, String nickname) {
        // A null token keeps the cached one, yet the open id and nickname are overwritten even
        // with nulls.
        if (token != null) {
            saveToken(token);
        }
        AccountStore.openId = openId;
        AccountStore.nickname = nickname;
    }
}
