package consent;

/**
 * End of the age step (ConsentFlow): the stored age value (20 for 18 or older, 10 under 18) and
 * whether it differs from the one stored before.
 */
public interface AgeConsentListener {
    void onAgeConsent(int age, boolean changed);
}
