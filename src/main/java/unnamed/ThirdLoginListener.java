/*
 * Callback taking a success flag and the sign-in type text.
 */
package unnamed;

/**
 * Told when a third-party sign-in (type "WX" or "QQ") has been started from its button.
 */
public interface ThirdLoginListener {
    void onLoginStart(boolean isLoginSuccess, String type);
}
