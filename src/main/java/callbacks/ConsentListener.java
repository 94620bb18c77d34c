package callbacks;

/**
 * End of the GDPR consent step (ma.solverel.store.consent.GDPRUtils): consentReady is true once a
 * consent choice is known, so ads may be requested.
 */
public interface ConsentListener {
    void onConsentResult(boolean consentReady);
}
