package ma.solverel.modules.utils;

/**
 * Marks the screens opened from the settings. There a failed consent update is shown to the user
 * (GDPRUtils) instead of being passed over.
 */
public interface IPreferenceActivity {
}
