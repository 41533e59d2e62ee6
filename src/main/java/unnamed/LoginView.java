/*
 * Callbacks for a login screen: success, or failure with a message.
 */
package unnamed;

/**
 * The screen that a LoginPresenter answers.
 */
public interface LoginView {
    void onLoginSuccess();

    void onLoginFailed(String message);
}
