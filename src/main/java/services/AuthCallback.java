package services;

/**
 * Told the outcome of a sign-in attempt and of a sign-out.
 */
public interface AuthCallback {
    void onSignInResult(boolean signedIn);

    void onSignedOut();
}
