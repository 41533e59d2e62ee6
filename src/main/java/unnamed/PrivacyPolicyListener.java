/*
 * Single callback carrying the user's choice as a boolean.
 */
package unnamed;

/**
 * The app's hook for the privacy policy: told whether the user agreed.
 */
public interface PrivacyPolicyListener {

    void onPrivacyPolicyResult(boolean agreed);
}
