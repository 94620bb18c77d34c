package app.sync;

import android.app.Activity;
import android.content.Context;

import app.consent.UpdateCallback;

/**
 * Gerenciador de consentimento sem implementação: os métodos não fazem nada
 * e ele nunca se apresenta como ativo ou disponível.
 */
public class ConsentManager {

    private static ConsentManager instance;

    private ConsentManager() {
    }

    /**
     * Created lazily on first call without synchronization. The instance holds no state, so a
     * second instance would behave the same.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public void initialize(Context context, String testDeviceId) {
    }

    public void checkForUpdates(Activity activity, UpdateCallback callback) {
    }

    public boolean isActive() {
        return false;
    }


    public boolean isAvailable() {
        return false;
    }
}
